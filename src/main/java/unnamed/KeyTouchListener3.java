/*
 * Runs an on-screen keyboard for spelling a word into a view of slots, each slot two characters,
 * with an open slot written as an underscore and a space. Group 0 keys (delete, clear, confirm)
 * and all other keys show a pressed background on down and act on release. Confirm colors each
 * slot by the expected word.
 */
package unnamed;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

public final class KeyTouchListener3 implements View.OnTouchListener
{
	public final int group;
	public final PeekHintHolder holder;

	public KeyTouchListener3(PeekHintHolder holder, int group) 
	{
		this.group = group;
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) 
	{
		PeekHintHolder peek = this.holder;
		switch (group)
		{
			case 0:
				// Action 0 is down; 1 and 3 below are up and cancel, both treated as a release.
				if (event.getAction() == 0)
				{
					view.setBackgroundResource(R.drawable.gradual_yellow_d);
				} else if ((event.getAction() == 1) || (event.getAction() == 3))
				{
					view.setBackgroundResource(R.drawable.gradual_yellow);
					switch (((Button)view).getText().toString())
					{
						case "删除":
							peek.activity.playClickSound();
							String text = peek.wordView.getText().toString();
							// Delete clears the slot before the first blank: in "a b _ _ " the
							// blank is at 4, so "b " is replaced, giving "a _ _ _ ".
							int blankIndex = text.indexOf("_ ");
							if (blankIndex >= 2) 
							{
								String updated = text.substring(0, blankIndex - 2) + "_ " + text.substring(blankIndex);
								peek.wordView.setText(updated);
							} else 
							{
								// With no blank at index 2 or later, the last two characters are
								// dropped and a blank appended, so a full "a b " becomes "a _ ".
								String trimmed = text.substring(0, text.length() - "_ ".length());
								peek.wordView.setText(trimmed + "_ ");
							}
							break;
						case "清空":
							peek.activity.playClickSound();
							peek.wordView.setText(peek.blanks);
							break;
						case "确定":
							peek.activity.playClickSound();
							String answer = peek.wordItem.worden;
							String input = peek.wordView.getText().toString();
							SpannableString coloredText = new SpannableString(input);
							// Each letter occupies two characters in the input; color it green if right, red if wrong
							for (int i = 0; i < answer.length(); i++)
							{
								String realChar = answer.substring(i, i + 1);
								// Letter i sits at index 2i of the input and is compared ignoring
								// case; span flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
								String inputChar = input.substring(i * 2, i * 2 + 1);
								if (realChar.toLowerCase().equals(inputChar.toLowerCase())) 
								{
									ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF00FF00);
									coloredText.setSpan(colorSpan, i * "_ ".length(), i * "_ ".length() + "_ ".length(), 33);
								} else 
								{
									ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(0xFFFF0000);
									coloredText.setSpan(colorSpan1, i * "_ ".length(), i * "_ ".length() + "_ ".length(), 33);
								}
							}
							peek.wordView.setText(coloredText);
							break;
					}
				}
				break;
			default:
				if (event.getAction() == 0) 
				{
					view.setBackgroundResource(R.drawable.gradual_blue_d);
				} else if ((event.getAction() == 1) ||(event.getAction() == 3))
				{
					view.setBackgroundResource(R.drawable.gradual_blue);
					String current = peek.wordView.getText().toString();
					// A key fills the first blank by replacing its underscore and keeping the
					// space: "a _ _ " plus b becomes "a b _ ".
					int i = current.indexOf("_ ");
					if (i > -1) 
					{
						peek.activity.playClickSound();
						String letter = ((TextView)view).getText().toString();
						String updated = current.substring(0, i) + letter + current.substring(i + "_".length());
						peek.wordView.setText(updated);
						break;
					}
					// The wrong sound plays only when no blank is left.
					peek.activity.playWrongSound();
				}
				break;
		}
		// Every touch is consumed, so the view's own click handling does not run.
		return true;
	}
}
