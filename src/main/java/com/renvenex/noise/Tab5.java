/*
 * Manages one tab's looping car sound: a pair of off/on images, a matching pair of layouts and a
 * volume seek bar. The MediaPlayer is created once per fragment instance in onCreateView and
 * released in onDestroy. The click listeners swap the layouts and start or pause that player. The
 * static caliyor flag carries the playing state into a rebuilt view so it opens in the on layout.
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

public class Tab5 extends Fragment {

    /**
     * Static flag shared by every Tab5 instance; it decides the starting layout in onCreateView.
     */
    public static boolean caliyor = false;
    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Kept across view rebuilds thanks to the null check, so the sound keeps looping while the
     * fragment has no view.
     */
    MediaPlayer mp_car;

    @Override
    public void onDestroy(){
        // Cleared along with the release, so a new Tab5 begins in the off layout with a silent
        // player.
        caliyor = false;
        if(mp_car != null){
            mp_car.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab5, container, false);

        //located all pics and buttons
        final ImageView i_car_off = view.findViewById(R.id.i_car_off);
        final ImageView i_car_on = view.findViewById(R.id.i_car_on);
        final RelativeLayout l_car_off = view.findViewById(R.id.l_car_off);
        final LinearLayout l_car_on = view.findViewById(R.id.l_car_on);
        final SeekBar sbar_car = view.findViewById(R.id.sbar_car);
        //assign music to variable
        if(mp_car == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_car = MediaPlayer.create(view.getContext(), R.raw.car);
            mp_car.setLooping(true);
            // At position 70 the curve yields 1 - log(30)/log(100) ≈ 0.26, which is the volume the
            // player starts with.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_car.setVolume(basvolume, basvolume);
        }
        // Brings back the on layout when the sound is still playing as the view is rebuilt.
        if(caliyor){
            l_car_off.setVisibility(View.GONE);
            l_car_on.setVisibility(View.VISIBLE);
        }

        i_car_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_car_off.setVisibility(View.GONE);
                l_car_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_car.start();
                // Written after start, so a view created later knows the car sound is active.
                caliyor = true;
            }
        });
        i_car_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_car_off.setVisibility(View.VISIBLE);
                l_car_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_car.pause();
                caliyor = false;
            }
        });

        sbar_car.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Log mapping from slider to volume: progress 99 gives log(1) = 0 and so full
                // volume, while progress 70 gives about 0.26.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_car.setVolume(volume, volume);
            }
        });
        return view;
    }
}
