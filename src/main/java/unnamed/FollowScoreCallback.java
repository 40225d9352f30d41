package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;

/**
 * Score of a follow-reading recording on the pattern screen. token is the recording's token
 * (patternFollow.currentText when it started); a result for an older recording is dropped.
 */
public final class FollowScoreCallback implements Dismissable {
    public final patternFollow follow;
    public final String token;

    public FollowScoreCallback(patternFollow follow, String token) {
        this.follow = follow;
        this.token = token;
    }

    @Override
    public void onResult(int code, String score, int stars, String comment) {
        // Dropped when the screen has stopped, the activity is finishing, or a newer recording has
        // replaced currentText.
        if (follow.stopped || follow.activity.isFinishing() || !token.equals(follow.currentText)) {
            return;
        }
        // An index outside the track list is ignored, so no item is read out of range.
        if (follow.currentIndex < 0 || follow.currentIndex >= follow.itemCount) {
            return;
        }
        UserProfile track = (UserProfile) follow.trackItems.get(follow.currentIndex);
        follow.scoreProgress.setVisibility(View.INVISIBLE);
        // Code 0 is a score; any other code shows the error text and keeps the stored score.
        if (code == 0) {
            // These UserProfile fields hold the result: level the stars, token the score text,
            // phone the comment.
            track.level = stars;
            track.token = score;
            track.phone = comment;
            follow.scoreText.setText("得分：".concat(score) + " " + comment);
            // stars 3 fills shields 1 to 3 and leaves 4 and 5 empty.
            follow.shield1.setImageResource(stars >= 1 ? R.drawable.ic_shield_full_d : R.drawable.ic_shield_full_u);
            follow.shield2.setImageResource(stars >= 2 ? R.drawable.ic_shield_full_d : R.drawable.ic_shield_full_u);
            follow.shield3.setImageResource(stars >= 3 ? R.drawable.ic_shield_full_d : R.drawable.ic_shield_full_u);
            follow.shield4.setImageResource(stars >= 4 ? R.drawable.ic_shield_full_d : R.drawable.ic_shield_full_u);
            follow.shield5.setImageResource(stars >= 5 ? R.drawable.ic_shield_full_d : R.drawable.ic_shield_full_u);
            follow.shieldLayout.setVisibility(View.VISIBLE);
        } else {
            follow.scoreText.setText(comment);
            follow.shieldLayout.setVisibility(View.INVISIBLE);
        }
        // Redraws the list so the row shows the new result.
        follow.trackAdapter.notifyDataSetChanged();
    }
}
