/*
 * Movie player activity started for a result. onCreate goes full screen, reads the extras, copies
 * the asset to the cache and starts a VideoView. The listener callbacks then finish with RESULT_OK
 * on completion, or RESULT_CANCELED on an error, on back, or when the copy fails.
 */
package com.zf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zf.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays the movie asset at extra "moviePath" full screen, silent if extra "mute" is set, and
 * finishes when it ends, fails or back is pressed.
 */
public class ZVideoActivity extends Activity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/** Hides the system bars again when they show. */
	Runnable systemUiVisibleAction = this::enterFullScreen;

	private boolean mute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bars are hidden before the content is set, and the visibility listener hides them
		// again whenever they return.
		enterFullScreen();
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		// Read before playback starts because onPrepared checks it.
		mute = getIntent().getBooleanExtra("mute", false);

		VideoView video = new VideoView(this);
		video.setOnPreparedListener(this);
		video.setOnCompletionListener(this);
		video.setOnErrorListener(this);
		// Centred; VideoView keeps the movie's aspect ratio within the screen.
		FrameLayout layout = new FrameLayout(this);
		layout.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(layout);
		try {
			// The copy is named after the asset's file name, so two assets with the same file name
			// share one cache file.
			video.setVideoPath(copyToCache(getIntent().getStringExtra("moviePath")));
			video.start();
		} catch (IOException e) {
			Logger.warn("ZVideoActivity", e.toString());
			// finish here lets onCreate return normally, and the caller sees RESULT_CANCELED.
			close(RESULT_CANCELED);
		}
	}

	private void enterFullScreen() {
		ZActivities.makeFullScreen(this);
	}

	/** VideoView plays files, not assets, so the movie is copied to the cache first. */
	private String copyToCache(String assetPath) throws IOException {
		// For example, the asset path movies/intro.mp4 becomes cacheDir/intro.mp4, which is
		// overwritten on each play.
		File file = new File(getCacheDir(), new File(assetPath).getName());
		InputStream in = getAssets().open(assetPath);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[16384];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
		return file.getPath();
	}

	private void close(int resultCode) {
		// The result is set before finish so that it is the one delivered to the caller's
		// onActivityResult.
		setResult(resultCode);
		finish();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mute) {
			// Zero on both channels silences the movie without stopping it.
			mp.setVolume(0, 0);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		close(RESULT_OK);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Handled here, so VideoView shows no error dialog of its own.
		close(RESULT_CANCELED);
		// Returning true marks the error as handled, so onCompletion is not called as well.
		return true;
	}

	@Override
	public void onBackPressed() {
		// Ends playback early with the same cancelled result as an error.
		close(RESULT_CANCELED);
	}
}
