package com.lantalia;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import ws.schild.jave.Encoder;
import ws.schild.jave.MultimediaObject;
import ws.schild.jave.encode.AudioAttributes;
import ws.schild.jave.encode.EncodingAttributes;
import ws.schild.jave.info.MultimediaInfo;
import ws.schild.jave.progress.EncoderProgressListener;

/**
 * Turns a video's audio track into an MP3 file with ffmpeg. The destination is given without
 * ".mp3", which is added here. A bit rate of "0" keeps the source's, any other is in kbit/s.
 */
public class Converter {

	private ProgressListener progressListener;
	private volatile Encoder encoder;
	private volatile boolean converting;
	private volatile boolean cancelled;

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public boolean isConverting() {
		return converting;
	}

	/**
	 * Returns true when the MP3 was written; a failed or cancelled conversion leaves no file.
	 */
	public boolean convert(String sourcePath, String destinationPath, String kbits) {
		File target = new File(destinationPath + ".mp3");
		boolean written = false;
		cancelled = false;
		converting = true;
		try {
			MultimediaObject source = new MultimediaObject(new File(sourcePath));
			AudioAttributes audio = new AudioAttributes();
			audio.setCodec("libmp3lame");
			int bitRate = "0".equals(kbits) ? source.getInfo().getAudio().getBitRate() : Integer.parseInt(kbits) * 1000;
			if (bitRate > 0)
				audio.setBitRate(bitRate);
			EncodingAttributes attributes = new EncodingAttributes();
			attributes.setOutputFormat("mp3");
			attributes.setAudioAttributes(audio);
			final Encoder running = new Encoder();
			encoder = running;
			running.encode(source, target, attributes, new EncoderProgressListener() {
				@Override
				public void sourceInfo(MultimediaInfo info) {
					if (cancelled)
						quit(running);
				}

				@Override
				public void progress(int permil) {
					if (cancelled)
						quit(running);
					else if (progressListener != null)
						progressListener.onProgress(permil / 1000.0f);
				}

				@Override
				public void message(String message) {}
			});
			written = !cancelled;
		} catch (Exception e) {
			Log.w("Converter", "conversion of " + sourcePath + " stopped: " + e);
		}
		encoder = null;
		if (!written)
			target.delete();
		converting = false;
		return written;
	}

	/**
	 * ffmpeg is asked to quit rather than killed, so that it has closed the file and ended before
	 * convert deletes it: killed while starting, it could still create the file after the delete.
	 */
	public void cancel() {
		cancelled = true;
		Encoder running = encoder;
		if (running != null)
			quit(running);
	}

	private static void quit(Encoder running) {
		try {
			running.quitEncoding();
		} catch (IOException | NullPointerException e) {
			// ffmpeg has not started or has ended; a cancel before it starts stops it at its first report.
		}
	}
}
