// A stand-in for the Microsoft speech SDK's AudioConfig (only the file output the app asks for).
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioConfig {
    public final String fileName;

    private AudioConfig(String fileName) {
        this.fileName = fileName;
    }

    public static AudioConfig fromWavFileOutput(String fileName) {
        return new AudioConfig(fileName);
    }
}
