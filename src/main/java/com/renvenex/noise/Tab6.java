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

/**
 * One sound tab: a looping water player with an on/off toggle and a volume seek bar.
 */
public class Tab6 extends Fragment {

    /**
     * Static flag shared by all Tab6 instances; it decides the layout on inflation.
     */
    public static boolean caliyor = false;
    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Static, unlike the other tabs; it outlives the view, and onDestroy releases and clears it so
     * the next Tab6 creates its own.
     */
    public static MediaPlayer mp_water;

    @Override
    public void onDestroy(){
        // Clears the flag and releases the static player, so playback stops with the off layout.
        caliyor = false;
        if(mp_water != null){
            mp_water.release();
            mp_water = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab6, container, false);

        //located all pics and buttons
        final ImageView i_water_off = view.findViewById(R.id.i_water_off);
        final ImageView i_water_on = view.findViewById(R.id.i_water_on);
        final RelativeLayout l_water_off = view.findViewById(R.id.l_water_off);
        final LinearLayout l_water_on = view.findViewById(R.id.l_water_on);
        final SeekBar sbar_water = view.findViewById(R.id.sbar_water);
        //assign music to variable
        if(mp_water == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_water = MediaPlayer.create(view.getContext(), R.raw.water);
            mp_water.setLooping(true);
            // 1 - ln(30)/ln(100), about 0.26, matching the bar's start value of 70.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_water.setVolume(basvolume, basvolume);
        }
        // Shows the on layout again when the view is rebuilt while playing.
        if(caliyor){
            l_water_off.setVisibility(View.GONE);
            l_water_on.setVisibility(View.VISIBLE);
        }

        // Starts the shared loop and marks it as playing.
        i_water_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_water_off.setVisibility(View.GONE);
                l_water_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_water.start();
                caliyor = true;
            }
        });
        // Pauses rather than stops, so the same prepared player can resume.
        i_water_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_water_off.setVisibility(View.VISIBLE);
                l_water_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_water.pause();
                caliyor = false;
            }
        });

        sbar_water.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives 0, 70 about 0.26, and 99 gives 1 on this log curve.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_water.setVolume(volume, volume);

            }
        });

        return view;
    }
}
