// A stand-in for the Microsoft speech SDK's SpeechConfig: the speech service is a paid outside service with no stand-in here.
package com.microsoft.cognitiveservices.speech;

/**
 * Plain stand-in for the served speech SDK, holding only what the app calls. The real SDK can't
 * start here (its native platform layer fails to initialise) and the speech service behind it is a
 * paid outside service, so this stand-in keeps the subscription asked for and makes no speech.
 */
public final class SpeechConfig {
    public final String subscriptionKey;
    public final String region;
    SpeechSynthesisOutputFormat outputFormat;

    private SpeechConfig(String subscriptionKey, String region) {
        this.subscriptionKey = subscriptionKey;
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig(subscriptionKey, region);
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        this.outputFormat = format;
    }
}
