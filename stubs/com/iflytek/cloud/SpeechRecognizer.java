// Stand-in for the iFlytek speech recognizer (the SDK is not on any registry). It recognises for
// real, with Debian's pocketsphinx instead of iFlytek's cloud: stopListening hands the written
// 16-bit mono PCM, at the "sample_rate" parameter, to pocketsphinx_continuous. Debian serves only
// the US English model (pocketsphinx-en-us), so that is the language recognised, whatever the
// "language" parameter says. Results and errors reach the listener before stopListening returns.
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /** Drops the running session: its audio is thrown away and its listener hears nothing more. */
    public void cancel() {
        listener = null;
        audio.reset();
    }

    public int startListening(RecognizerListener listener) {
        cancel();
        this.listener = listener;
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        audio.write(buffer, offset, length);
        return 0;
    }

    public void stopListening() {
        RecognizerListener session = listener;
        if (session == null) {
            return;
        }
        listener = null;
        String text;
        try {
            text = recognise(audio.toByteArray());
        } catch (IOException e) {
            session.onError(new SpeechError("recognition failed: " + e.getMessage()));
            return;
        } finally {
            audio.reset();
        }
        if (text.isEmpty()) {
            session.onError(new SpeechError("no speech recognised"));
        } else {
            session.onResult(new RecognizerResult(text), true);
        }
    }

    /** Runs pocketsphinx_continuous on the PCM and returns its utterances joined by spaces. */
    private String recognise(byte[] pcm) throws IOException {
        File file = File.createTempFile("speech", ".raw");
        try {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(pcm);
            }
            String rate = params.getOrDefault("sample_rate", "16000");
            Process process = new ProcessBuilder("pocketsphinx_continuous", "-infile", file.getPath(),
                    "-samprate", rate, "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output;
            try (InputStream in = process.getInputStream()) {
                output = new String(in.readAllBytes(), "UTF-8");
            }
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("pocketsphinx_continuous exited with " + exit);
            }
            return output.trim().replaceAll("\\s+", " ");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        } finally {
            file.delete();
        }
    }
}
