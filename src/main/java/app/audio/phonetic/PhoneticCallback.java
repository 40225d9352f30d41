/*
 * A PhoneticListener whose methods all have empty bodies, so every result and value it gets is
 * dropped; the constructor keeps nothing.
 */
package app.audio.phonetic;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;

import app.audio.anim.listener.PhoneticListener;

public class PhoneticCallback implements PhoneticListener {
    public PhoneticCallback(PhoneticRead thiz) {}

    @Override
    public void onResult(String out) {}

    @Override
    public void onValues(Integer... values) {}
}
