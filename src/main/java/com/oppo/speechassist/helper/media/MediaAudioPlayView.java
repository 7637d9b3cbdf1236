/*
 * Shows one song of a playlist with cover, title, artist, play/pause, previous/next buttons and a
 * seek bar, and mirrors the state of a MediaPlayerController. initialize binds the views, starts
 * the cover load and posts a PlayerSetupRunnable one second later. After that the view is driven
 * from outside: PlayViewHandler messages, PlayViewReceiver broadcasts and the repeating
 * SeekBarUpdater change isCurrentList, pendingReset and isPaused and call startPlayback and
 * updateProgress. Detaching cancels cover loads and the pending setup and stops the player.
 */
package com.oppo.speechassist.helper.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class MediaAudioPlayView extends LinearLayout {
	private final String tag = "MediaAudioPlayView";
	/**
	 * The seek bar runs from 0 to 1000, and updateProgress converts between these units and
	 * milliseconds.
	 */
	private final int maxProgress = 1000;
	
	ImageButton playPauseButton;
	SeekBar seekBar;
	private TextView hiddenView;
    private int index;
    private TextView durationView;
    private TextView currentTimeView;
    private ImageButton previousButton;
    private ImageButton nextButton;
    
	/**
	 * Null until set; updateProgress and onDetachedFromWindow check for this.
	 */
	MediaPlayerController player;
	
	/**
	 * True while the player's queue is this view's playlist. startPlayback sets it, queue-change
	 * broadcasts may flip it, and detach clears it.
	 */
	boolean isCurrentList = false;
	int playIcon;
	int pauseIcon;
	
    private List playlist;
	
	boolean isDetached = false;
	/**
	 * When true, the next queue-changed broadcast only clears this flag instead of flipping
	 * isCurrentList. That broadcast is the one caused by this view's own setPlaylist.
	 */
	boolean pendingReset = true;
	private final int updateInterval = 1000;
	Handler handler = new Handler();
	AsyncImageLoader coverLoader;
	ThumbnailRequest coverInfo;
	boolean isPaused = true;
	ImageLoadCallback imageCallback = new AudioPlayImageCallback(this);
	ImageView coverView;
	TextView titleView;
	TextView artistView;
	
	final BroadcastReceiver playbackReceiver = new PlayViewReceiver(this);
	Handler messageHandler = new PlayViewHandler(this);
	Runnable progressUpdater = new SeekBarUpdater(this);
	private Runnable setupRunnable;
	private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
	
	public MediaAudioPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	/**
	 * Must run after the layout is inflated, because it looks up child views. list holds SongInfo
	 * entries, and index chooses the one shown.
	 */
	public final void initialize(Context context, List list, MediaAudioServer server, final int index) {
        this.playlist = list;
        this.playIcon = R.drawable.media_audio_dialog_play;
        this.pauseIcon =R.drawable.media_audio_dialog_pause;
        this.index = index;
        coverView = (ImageView)findViewById(R.id.media_audio_playview_pic);
        coverLoader = new AsyncImageLoader(context);
        // The thumbnail is sized to the placeholder drawable's intrinsic size, so the layout's
        // image view must already have a drawable.
        final int w = coverView.getDrawable().getIntrinsicWidth();
        final int h = coverView.getDrawable().getIntrinsicHeight();
        Logger.debug(tag, "mBitMap......w:"+w+"h:"+h);
        coverInfo = new ThumbnailRequest();
        coverInfo.width = w;
        coverInfo.height = h;
        coverInfo.mediaId = ((SongInfo)list.get(index)).songId;
        coverInfo.albumArtPath = ((SongInfo)list.get(index)).picUrl;
        coverLoader.load(0, this.coverInfo, this.imageCallback);
        
        titleView = (TextView)findViewById(R.id.media_audio_playview_title);
        titleView.setText(((SongInfo)list.get(index)).displayName);
        artistView = (TextView)findViewById(R.id.media_audio_playview_artist);
        artistView.setText(((SongInfo)list.get(index)).artistName);
        playPauseButton = (ImageButton)findViewById(R.id.media_audio_playview_bt);
        previousButton = (ImageButton)findViewById(R.id.media_audio_prior_bt);
        nextButton = (ImageButton)findViewById(R.id.media_audio_next_bt);
        playPauseButton.setOnClickListener(new PlayClickListener(this));
        previousButton.setOnClickListener( new PrevClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        LinearLayout titleLayout = (LinearLayout)findViewById(R.id.media_audio_playview_layout);
        titleLayout.setOnClickListener(new PlaylistClickListener(this));
        
        currentTimeView = (TextView)findViewById(R.id.media_audio_playview_playtime);
        durationView = (TextView)findViewById(R.id.media_audio_playview_totaltime);
        // The quality field is parsed as a number, and Long.parseLong throws NumberFormatException
        // if it is not one.
        durationView.setText(TimeFormatter.formatDuration(Long.parseLong(((SongInfo)list.get(0)).quality)));
        hiddenView = (TextView)findViewById(R.id.media_audio_playview_dlrate);
        hiddenView.setVisibility(View.GONE);
        seekBar = (SeekBar)findViewById(R.id.media_audio_playview_progressbar);
        seekBar.setOnSeekBarChangeListener(seekBarListener); 
        seekBar.setMax(maxProgress);
        setupRunnable = new PlayerSetupRunnable(this, server, context);
		// Setup runs 1000 ms later; onDetachedFromWindow removes it if the view goes away first.
		postDelayed(setupRunnable, 1000L);
	}

	/**
	 * Installs the whole playlist at the chosen index and arms pendingReset, so the queue
	 * broadcast this causes leaves isCurrentList true.
	 */
	final void startPlayback() {
		List list = new ArrayList();
		player.setPlaylist(this.playlist, index);
		isCurrentList = true;
		pendingReset = true;
	}

	/**
	 * Null-checked because handler messages and broadcasts may arrive before initialize has bound
	 * the views.
	 */
	final void showCurrentTime(long time) {
		if (currentTimeView != null)
			currentTimeView.setText(TimeFormatter.formatDuration(time));
	}

	final void showDuration(long duration) {
		if (durationView != null)
			durationView.setText(TimeFormatter.formatDuration(duration));
	}

    @Override
    protected void onDetachedFromWindow() {
		Logger.debug(tag, "onDetachedFromWindow......");
		
		super.onDetachedFromWindow();
		if (coverLoader != null) {
			coverLoader.cancelAll();
		}
		
		// A player not set up yet is not set up after detach. The player is told whether this view
		// owned the current list before the flag is cleared.
		removeCallbacks(setupRunnable);
		if (player != null) {
			player.stop(isCurrentList);
		}
		isCurrentList = false;
		isDetached = true;
		pendingReset = true;
		// After detaching, the button shows the pause icon regardless of player state.
		if (playPauseButton != null) 
			playPauseButton.setImageResource(pauseIcon);
	}

	/**
	 * A negative progress shows the player's current position.
	 */
	public final void updateProgress(long progress) {
		// A zero duration is skipped, which also avoids dividing by zero below.
		if (player != null) {
			final long duration = player.getDuration();
			if (duration != 0L) {
				long position;
				if (progress < 0L) {
					 position = player.getCurrentPosition();
				} else {
					// For example, progress 250 of a 200000 ms song gives position 50000 ms.
					// Progress 0 moves the display to the start.
					position = duration * progress / maxProgress;
				}
			
				final long playedTime = player.getPlayedTime();
				// The position is clamped to the range 0..duration before display.
				if (position > duration) {
					position = duration;
				}
		                
				if (position < 0L) {
					position = 0L;
				}
		            
				showCurrentTime(position);
				showDuration(duration);
				if (seekBar != null) {
					// Back to bar units: 50000 * 1000 / 200000 = 250.
					seekBar.setProgress((int) (position * maxProgress / duration));
					// playedTime is scaled as a percentage, so 40 fills the secondary bar to 400
					// of 1000.
					seekBar.setSecondaryProgress((int)(playedTime * maxProgress /100));
				}
			}
		}
	}
}
