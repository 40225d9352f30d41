/*
 * Part of the backend stand-in (see BackendStub).
 * Routes that serve several screens: the follow-reading score (Ufiles/audioscore), asked by the
 * word, textbook, pattern, video, picture-book, phonetics and exercise recorders through
 * AudioScorer. The score is computed from the uploaded recording itself.
 */
package backend;

import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;

public class SharedRoutes {
    static void register(BackendStub stub) {
        stub.on("Ufiles/audioscore", SharedRoutes::audioScore);
    }

    /**
     * Scores a recording (16-bit mono PCM WAV, as the app uploads it) from its length and energy:
     * half for how close its length is to the length the reference text needs (about 0.4 s a
     * word, at least 1 s; a reference that is an audio file name sets no length), half for the
     * share of 20 ms frames that carry voice. The reply is AudioScorer's layout
     * [0, "", funcid, nonce, [score 0..100 with one decimal, comment, grade 0..5]]; a recording
     * shorter than 0.1 s scores "-1.0" (the app's "try again").
     */
    static Object audioScore(BackendStub.Request request) {
        byte[] wav = request.file == null ? new byte[0] : request.file;
        int dataStart = wav.length >= 44 && new String(wav, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF") ? 44 : 0;
        int samples = (wav.length - dataStart) / 2;
        int sampleRate = 16000;
        String scoreText;
        String comment;
        int grade;
        if (samples < sampleRate / 10) {
            scoreText = "-1.0";
            comment = "没有听到声音，请靠近麦克风再读一遍。";
            grade = 0;
        } else {
            double seconds = samples / (double) sampleRate;
            double expected = expectedSeconds(request.get("FileText"), seconds);
            double timing = 100.0 * Math.min(seconds, expected) / Math.max(seconds, expected);
            int frame = sampleRate / 50;
            int frames = 0;
            int voiced = 0;
            for (int start = 0; start + frame <= samples; start += frame) {
                double sum = 0;
                for (int i = start; i < start + frame; i++) {
                    int at = dataStart + i * 2;
                    short sample = (short) ((wav[at] & 0xff) | (wav[at + 1] << 8));
                    sum += (double) sample * sample;
                }
                frames++;
                if (Math.sqrt(sum / frame) > 500) {
                    voiced++;
                }
            }
            double voicedShare = frames == 0 ? 0 : voiced / (double) frames;
            double loudness = Math.min(100.0, voicedShare * 100.0 / 0.6);
            double score = Math.max(0, Math.min(100, 0.5 * timing + 0.5 * loudness));
            score = Math.round(score * 10) / 10.0;
            scoreText = String.valueOf(score);
            grade = Math.min(5, (int) (score / 20));
            if (score >= 90) {
                comment = "读得非常好！";
            } else if (score >= 75) {
                comment = "读得不错，继续加油！";
            } else if (score >= 60) {
                comment = "基本读对了，再多练几遍。";
            } else {
                comment = "请听原音，大声再读一遍。";
            }
        }
        JsonArray result = new JsonArray();
        result.add(scoreText);
        result.add(comment);
        result.add(grade);
        return BackendStub.tagged(request, "", result);
    }

    /** The length a reference text needs when read aloud; the recording's own for a file name. */
    static double expectedSeconds(String reference, double recorded) {
        String text = reference == null ? "" : reference.trim();
        if (text.isEmpty() || text.matches("(?i).*\\.(mp3|wav|m4a|aac)$") || text.startsWith("http")) {
            return recorded;
        }
        int words = text.split("\\s+").length;
        return Math.max(1.0, words * 0.4);
    }
}
