// A stand-in for the Microsoft speech SDK's SpeechSynthesizer: no speech service stands behind it, so no audio is made.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

/**
 * Plain stand-in: the speech service is a paid outside service with no stand-in here, so every
 * synthesis ends as the real SDK's does without a reachable service: nothing is written to the
 * output file. The app then shows its result without the spoken audio.
 */
public final class SpeechSynthesizer {
    public final SpeechConfig config;
    public final AudioConfig audio;

    public SpeechSynthesizer(SpeechConfig config, AudioConfig audio) {
        this.config = config;
        this.audio = audio;
    }

    /**
     * Returns nothing and writes no audio, unlike the real SDK's, which returns a
     * SpeechSynthesisResult.
     */
    public void SpeakSsml(String ssml) {
    }
}
