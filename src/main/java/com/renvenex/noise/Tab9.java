/*
 * Plays a looping music box sound in one tab, with an on/off switch and a volume slider.
 * onCreateView makes the player once per fragment instance and reuses it when the view is rebuilt.
 * A static flag remembers whether sound is playing, which decides the layout shown on rebuild.
 * onDestroy resets that flag and releases the player.
 */
package com.renvenex.noise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class Tab9 extends Fragment {
    /**
     * Static, so it is shared by all instances of this class, not tied to one view.
     */
    public static boolean caliyor = false;
    MediaPlayer mp_music_box;

    /**
     * Used as the logarithm base for volume; sbarbaslangic is the slider start value converted
     * into the first volume.
     */
    int sbarmax = 100;
    int sbarbaslangic = 70;

    @Override
    public void onDestroy() {
        // Reset the playing flag
        caliyor = false;
        if(mp_music_box != null) {
            mp_music_box.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.tab9, container, false);

        final ImageView i_music_box_off = view.findViewById(R.id.i_music_box_off);
        final ImageView i_music_box_on = view.findViewById(R.id.i_music_box_on);
        final RelativeLayout l_music_box_off = view.findViewById(R.id.l_music_box_off);
        final LinearLayout l_music_box_on = view.findViewById(R.id.l_music_box_on);
        final SeekBar sbar_music_box = view.findViewById(R.id.sbar_music_box);

        // Created only on the first view build, so a rebuilt view controls the same player and any
        // sound already playing continues.
        if(mp_music_box == null) {
            mp_music_box = MediaPlayer.create(view.getContext(), R.raw.music_box);
            mp_music_box.setLooping(true);
            // Use logarithmic scaling to make the media player's volume setting
            // increment more linearly to the human hearing perception of loudness:
            float basvolume = (float) (1 - (Math.log(sbarmax - sbarbaslangic) / Math.log(sbarmax)));
            mp_music_box.setVolume(basvolume,basvolume);
        }

        // Matches the layout to a sound that is already on; when off, the inflated visibility is
        // left unchanged.
        if(caliyor){
            l_music_box_off.setVisibility(View.GONE);
            l_music_box_on.setVisibility(View.VISIBLE);
        }

        i_music_box_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_music_box_off.setVisibility(View.GONE);
                l_music_box_on.setVisibility(View.VISIBLE);
                // After a pause, start continues from the paused point, and looping repeats the
                // clip.
                mp_music_box.start();
                caliyor=true;
            }
        });

        i_music_box_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_music_box_off.setVisibility(View.VISIBLE);
                l_music_box_on.setVisibility(View.GONE);
                // Only pauses, so the player stays ready for the next start and is freed in
                // onDestroy.
                mp_music_box.pause();
                caliyor=false;
            }
        });

        sbar_music_box.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Use logarithmic scaling to make the media player's volume setting
                // increment more linearly to the human hearing perception of loudness:
                float volume = (float) (1 - (Math.log(sbarmax - progress) / Math.log(sbarmax)));
                mp_music_box.setVolume(volume,volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }
}
