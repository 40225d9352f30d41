package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The market button of the update prompt (CountdownButtonHolder kind 4): opens this app's page in
 * the installed app store; the prompt stays open.
 */
public final class MarketClickListener implements View.OnClickListener {
    public final CountdownButtonHolder holder;

    public MarketClickListener(CountdownButtonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // quaternary holds the prompt's Context.
        Context context = (Context) holder.quaternary;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK is needed when this Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到应用市场。", Toast.LENGTH_SHORT).show();
        }
    }
}
