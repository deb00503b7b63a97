/*
 * End-of-level dialog: it reads the level index and the finish status from the launching intent
 * and sets the caption and the first button's label to match. Both buttons stay disabled while a
 * background thread counts down and posts each remaining second to a Handler on the UI thread.
 * When the count reaches zero, the handler enables the buttons and hides the counter. The first
 * button replays the level or starts the next one, and the second just closes the dialog.
 */
package com.weltalor.doodlechain;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GameDialogActivity extends Activity implements View.OnClickListener {

	/**
	 * The thread posts 4, 3, 2, 1 and 0 one second apart, so the buttons unlock about four seconds
	 * after the dialog opens.
	 */
	private static final int showAdSeconds = 4;

	private int level;

	private int status;
	
	private Button first;
	
	private Button second;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.game_dialog);

		Bundle extras = getIntent().getExtras();
		level = extras.getInt("level");
		status = extras.getInt("finish_reason");

		TextView caption = (TextView) findViewById(R.id.game_dialog_caption);
		first = (Button) findViewById(R.id.first_button);
		first.setOnClickListener(this);
		second = (Button) findViewById(R.id.second_button);
		second.setOnClickListener(this);

		switch (status) {
		case MainActivity.LEVEL_SUCCESS:
			// On the last level (index MAX_LEVEL) there is no next level, so the first button is
			// hidden and the caption keeps the text from the layout.
			if (level < MainActivity.MAX_LEVEL) {
				caption.setText(R.string.msg_level_completed);
				first.setText(R.string.msg_next_level);
			} else {
				first.setVisibility(View.GONE);
			}
			break;
		case MainActivity.LEVEL_FAIL_GREEN_KILLED:
			caption.setText(R.string.msg_no_kill_green);
			first.setText(R.string.msg_restart);
			break;
		case MainActivity.LEVEL_FAIL_FEW_KILLED:
			caption.setText(R.string.msg_few_killed);
			first.setText(R.string.msg_restart);
			break;
		}

		first.setEnabled(false);
		second.setEnabled(false);

		ProgressThread progressThread = new ProgressThread(handler);
		progressThread.start();

	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int counter = msg.arg1;

			TextView counterTextView = (TextView) findViewById(R.id.game_dialog_counter);
			counterTextView.setText(String.valueOf(counter));

			if (counter == 0) {
				// A hidden first button stays disabled, so after the final level only the second
				// button becomes usable.
				if (first.getVisibility() != View.GONE) {
					first.setEnabled(true);
				}
				second.setEnabled(true);
				counterTextView.setVisibility(View.GONE);
			}
		}
	};

	private class ProgressThread extends Thread {

		Handler mHandler;
		int mTotal;

		// Constructor with an argument that specifies Handler on main thread
		// to which messages will be sent by this thread.
		ProgressThread(Handler h) {
			mHandler = h;
			mTotal = showAdSeconds;
		}

		// Counts down from showAdSeconds to zero, sending each value to the
		// handler on the UI thread once a second.
		public void run() {
			// The loop runs while mTotal is 0 or more, so zero itself is sent, and zero is the
			// value the handler waits for.
			while (mTotal >= 0) {
				try {
					// Send a message to the Handler on the UI thread letting
					// them know how much time until we're done.
					Message msg = mHandler.obtainMessage(0, mTotal, 0);
					mHandler.sendMessage(msg);
					Thread.sleep(1000);
					mTotal--;
				} catch (InterruptedException e) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_button:
			switch (status) {
			case MainActivity.LEVEL_SUCCESS:
				// Only a success moves on; after either kind of failure the same level index is
				// restarted. Example: a success on level 3 starts level 4.
				level++;
				break;
			}
			this.finish();
			MainActivity.startLevel(level, this);
			break;
		case R.id.second_button:
			this.finish();
			break;
		}
	}
}
