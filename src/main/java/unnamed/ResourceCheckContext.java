/*
 * Static check of whether a Context's Resources are a CustomResources instance; when they are not,
 * it reads the resources again and a default id, and returns nothing either way.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourceCheckContext extends ContextWrapper {
   public static final Object placeholder = null;

   public static void checkResources(Context context) {
      if (!(context.getResources() instanceof CustomResources)) {
         context.getResources();
         int id = ResourceConstants.DEFAULT_ID;
      }

   }

   protected ResourceCheckContext() {
      super(null);
   }
}
