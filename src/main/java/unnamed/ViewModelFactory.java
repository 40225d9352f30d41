/*
 * Abstract factory that creates view models from a string and a class, plus a requery hook.
 */
package unnamed;

public abstract class ViewModelFactory implements ProgressListener {
    public abstract void onRequery(ViewModel vm);
    public abstract ViewModel create(String exemodulestr, Class clazz);
}
