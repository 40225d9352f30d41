// A stand-in for the Microsoft speech SDK's output formats (only the one the app asks for).
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    Audio16Khz32KBitRateMonoMp3
}
