/*
 * Plays a raw sound resource, chosen by id, at half volume. The constructor and setFileQuote both
 * load that resource into a file descriptor and a fresh player and release the previous ones. play
 * then resets the player, sets its source from that descriptor and starts it synchronously.
 */
package com.dradador.dcPump.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

//上水泵播放音频文件的的工具类
public class MmediaPlayer {

	private Context context;
	private AssetFileDescriptor file;
	/**
	 * Raw resource id of the sound to play.
	 */
	private int fileQuote;
	private MediaPlayer mediaPlayer;
	private static final String TAG = "MmediaPlayer";
	private final float BEEP_VOLUME = 0.5f;

	public MmediaPlayer(Context context,int fileQuote) {
		this.context = context;
		mediaPlayer = new MediaPlayer();
		// 设置音量等参数
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.fileQuote=fileQuote;
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// When the beep has finished playing, rewind to queue up
				// another one.
				mp.seekTo(0);
			}
		});
		isFileExist();
	}
	public void setFileQuote(int fileQuote) {
		this.fileQuote = fileQuote;
		isFileExist();
	}

	/**
	 * The new objects are opened before the old ones are released, so if the resource lookup
	 * throws, file and player keep their previous values.
	 */
	private void isFileExist() {

		try {
			AssetFileDescriptor oldFile = file;
			MediaPlayer oldPlayer = mediaPlayer;
			file = context.getResources().openRawResourceFd(fileQuote);
			mediaPlayer = MediaPlayer.create(context, fileQuote);
			if (oldPlayer != null) {
				oldPlayer.release();
			}
			if (oldFile != null) {
				oldFile.close();
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * reset clears any earlier source so that setDataSource is allowed again; any failure,
	 * including a null file left by a failed load, is logged and swallowed.
	 */
	public void play() {
		try {
			mediaPlayer.reset();// 准备播放新内容的时候调用该方法
			mediaPlayer.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			// 设置播放的声音
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("上水泵播放音频文件出错:", e.getMessage());
		}

	}
	
}
