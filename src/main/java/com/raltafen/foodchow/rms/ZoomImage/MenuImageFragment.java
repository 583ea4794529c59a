/*
 * Shows one image from a list in a zoomable view, one fragment per pager page. newInstance stores
 * the page index in the fragment arguments but puts the list, shop id and source flag in static
 * fields shared by every instance. All pages therefore read the values from the latest newInstance
 * call. onCreateView reads the index from the arguments and loads the image with Glide straight
 * from its path. When from_main1 is false it uses Picasso with a thumbnail URL built from the
 * gallery path string, the shop id and the file name.
 */
package com.raltafen.foodchow.rms.ZoomImage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

public class MenuImageFragment extends Fragment {

    private LayoutInflater inflater1;
private TouchImageView imgDisplay;
    static int position;
    private int page;
    private String title;
    LinearLayout linearLayout;
    private static Activity _activity1;
    private static ArrayList photo_list1;
    static String shop_id1;
    static boolean from_main1;

    public static MenuImageFragment newInstance(int page1, Activity activity, ArrayList photo_list, String shop_id, boolean from_main) {
        MenuImageFragment fragmentFirst = new MenuImageFragment();
        Bundle args = new Bundle();
        // position is static, so it holds the index of the most recently created page, not this
        // fragment's index.
        position = page1;
        // The index is kept in the arguments, so each fragment reads its own page rather than the
        // shared static value.
        args.putInt("someInt", page1);

        _activity1 = activity;
        photo_list1 = photo_list;
        shop_id1 = shop_id;
        from_main1 = from_main;
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        _activity1 = null;

    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fullscreen_image, container, false);

        imgDisplay = (TouchImageView) view.findViewById(R.id.img_zoom_image);
        linearLayout= (LinearLayout) view.findViewById(R.id.l1);

        mView = view;

        page = getArguments().getInt("someInt", 0);


        // page must be a valid index into photo_list1; because the list is raw, toString turns any
        // element type into the path.
        String imagepath = photo_list1.get(page).toString();
        if (from_main1) {
            Glide.with(getActivity()).load(imagepath).into(imgDisplay);
        } else {
            // The thumbnail is requested at 350x350 and quality 100. The shop id is trimmed so
            // surrounding spaces do not enter the path, and the logo is shown until loading
            // finishes.
            Picasso.with(getActivity()).load("http://www.thumbs.example/thumb.php?src=" + getActivity().getString(R.string.galleryPath) + shop_id1.trim() + "/" + photo_list1.get(page).toString() + "&x=350&y=350&q=100&f=0").placeholder(R.drawable.foodchowlogo).into(imgDisplay);

        }

        return view;
    }

    protected View mView;

     public MenuImageFragment() {

     }

    public void rotateFirst() {
        // The lookup runs on the host activity's views, not this fragment's own view, so it
        // returns the first matching view in the activity; getActivity() must be non-null.
        imgDisplay = (TouchImageView) getActivity().findViewById(R.id.img_zoom_image);
    }

    public void rotate() {
        // This is the same lookup as rotateFirst, but exceptions thrown here are caught and
        // printed instead of being passed to the caller.
        try {
            imgDisplay = (TouchImageView) getActivity().findViewById(R.id.img_zoom_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
