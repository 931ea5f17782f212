/*
 * Dialog that lists alarm tones, plays a preview when a row is tapped and records the choice in an
 * AlarmClockLab built with buildLab(0). Row 0 is the bundled "Sweet morning" tone, and rows 1
 * onward follow the system alarm cursor in order, which is the index scheme
 * AlarmRingtonePlayer.play expects. The check mark sits on the row whose title equals the lab's
 * ringtone, so updating the lab and rebinding the old and new rows moves it. Destroying the dialog
 * stops any preview.
 */
package com.EvneTro.alarmclock;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lalpha.alarm.clock.R;

import java.util.ArrayList;
import java.util.List;

public class RingtonePickerDialog extends DialogFragment {
    private AlertDialog dialog;
    private AlarmClockLab alarmClockLab;
    private RingAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * currentSelectedPosition tracks the row whose check mark must be cleared on the next tap.
     */
    private int currentSelectedPosition, previousSelectedPosition;
    private List<String>ringtoneTitleList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmClockLab =new AlarmClockBuilder().buildLab(0);
        // Both positions start at the stored ringtone index.
        currentSelectedPosition = alarmClockLab.ringtoneId;
        previousSelectedPosition = alarmClockLab.ringtoneId;
        ringtoneTitleList = loadRingtones( getActivity());
        adapter=new RingAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so the dialog window exists here. Height example: a
        // screen 1920 px tall gives 1920 / 12 = 160, times 7 = 1120 px, with the division
        // truncating first.
        int[] screenWH =  getScreenSize();
        Window window = getDialog().getWindow();
        window.setLayout( ViewGroup.LayoutParams.MATCH_PARENT,  screenWH[1] / 12 * 7);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView = View.inflate(getActivity(), R.layout.ring, null);
        final ImageView closeButton=customView.findViewById(R.id.cha);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView= customView.findViewById(R.id.alarm_alarm_list);
        mLayoutManager = new LinearLayoutManager( getActivity());
        recyclerView.setLayoutManager( mLayoutManager);
        // Scrolls so that the stored ringtone's row sits at the top of the list.
        mLayoutManager.scrollToPositionWithOffset(alarmClockLab.ringtoneId,0);
        recyclerView.setAdapter(adapter);

        dialog = new AlertDialog.Builder(getActivity(), R.style.DialogNoActionBar).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(customView);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmRingtonePlayer.stop();
    }

    private int[] getScreenSize() {
        Display display =  getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return new int[]{point.x, point.y};
    }

    private List<String> loadRingtones(Context context) {
        List<String> ringtoneTitleList = new ArrayList<>();
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = ringtoneManager.getCursor();
        // Added before the cursor rows so that list positions line up with play's index: position
        // 0 is the bundled asset and position n is cursor row n-1.
        ringtoneTitleList.add("Sweet morning");
        while (cursor.moveToNext()) {
            String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);//读取列表铃声的标题
            ringtoneTitleList.add(title);
        }
        return ringtoneTitleList;
    }
    private class RingAdapter extends RecyclerView.Adapter{
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ring_list_item, parent, false);
            return new RingItemHolder(view);
        }
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RingItemHolder)holder).bindItem(position); //将列表的项目发送给holder进行绑定
        }
        public int getItemCount() {
            return ringtoneTitleList.size();
        }
    }
    private class RingItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView titleView;
        private ImageView checkIcon;
        public RingItemHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.c.b.b(itemView);
            itemLayout = itemView.findViewById(R.id.id_ring_item);
            titleView = itemView.findViewById(R.id.ring_list_text);
            checkIcon = itemView.findViewById(R.id.ring_list_image);
            com.zhy.autolayout.c.b.a(itemLayout);
        }
        private void bindItem(final int position) {
            String title = ringtoneTitleList.get(position);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.A9));
            // The comparison is by title, so the mark follows the lab's ringtone name rather than
            // its index.
            checkIcon.setVisibility(title.equals(alarmClockLab.ringtone) ? View.VISIBLE : View.GONE);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Stopping first releases any preview still looping before play creates a new
                    // player.
                    AlarmRingtonePlayer.stop();
                    // With fadeIn false and volume 7, play sets the alarm stream to 7 at once.
                    AlarmRingtonePlayer.play(RingtonePickerDialog.this.getActivity(), position ,false,7);
                    alarmClockLab.setRingtoneId(position);
                    alarmClockLab.setRingtone(ringtoneTitleList.get(position));
                    // Both rows rebind: tapping row 5 after row 2 refreshes row 5 to show the mark
                    // and row 2 to hide it. The position is updated last so that the old one is
                    // still known here.
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemChanged(currentSelectedPosition);
                    currentSelectedPosition = position;
                }
            });
        }
    }
}
