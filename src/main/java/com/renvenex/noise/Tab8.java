/*
 * Plays a looping beach sound in one tab, with a tap-to-toggle switch and a volume slider. The
 * player is built once per fragment instance and survives view rebuilds. The static flag records
 * whether sound is on, so a rebuilt view restores the matching layout. onDestroy clears the flag
 * and releases the player.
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

public class Tab8 extends Fragment {
    /**
     * Static, so every instance of this class shares it and it outlives any single view.
     */
    public static boolean caliyor = false;
    MediaPlayer mp_beach;

    /**
     * Base of the logarithm in the volume formula; sbarbaslangic is the start position passed
     * through the same formula.
     */
    int sbarmax = 100;
    int sbarbaslangic = 70;

    @Override
    public void onDestroy() {
        // Reset the playing flag
        caliyor = false;
        if(mp_beach != null) {
            mp_beach.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.tab8, container, false);

        final ImageView i_beach_off = view.findViewById(R.id.i_beach_off);
        final ImageView i_beach_on = view.findViewById(R.id.i_beach_on);
        final RelativeLayout l_beach_off = view.findViewById(R.id.l_beach_off);
        final LinearLayout l_beach_on = view.findViewById(R.id.l_beach_on);
        final SeekBar sbar_beach = view.findViewById(R.id.sbar_beach);

        // The view can be rebuilt while this fragment instance lives on, so the player is created
        // only once and keeps playing across rebuilds.
        if(mp_beach == null) {
            mp_beach = MediaPlayer.create(view.getContext(), R.raw.beach);
            mp_beach.setLooping(true);
            // Use logarithmic scaling to make the media player's volume setting
            // increment more linearly to the human hearing perception of loudness:
            float basvolume = (float) (1 - (Math.log(sbarmax - sbarbaslangic) / Math.log(sbarmax)));
            mp_beach.setVolume(basvolume,basvolume);
        }

        // Shows the on layout when sound was started before this view was built; otherwise the
        // layouts keep their inflated visibility.
        if(caliyor){
            l_beach_off.setVisibility(View.GONE);
            l_beach_on.setVisibility(View.VISIBLE);
        }

        i_beach_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_beach_off.setVisibility(View.GONE);
                l_beach_on.setVisibility(View.VISIBLE);
                // Resumes from where pause stopped; looping keeps it going until paused.
                mp_beach.start();
                caliyor=true;
            }
        });

        i_beach_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_beach_off.setVisibility(View.VISIBLE);
                l_beach_on.setVisibility(View.GONE);
                mp_beach.pause();
                caliyor=false;
            }
        });

        sbar_beach.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Use logarithmic scaling to make the media player's volume setting
                // increment more linearly to the human hearing perception of loudness:
                float volume = (float) (1 - (Math.log(sbarmax - progress) / Math.log(sbarmax)));
                mp_beach.setVolume(volume,volume);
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
