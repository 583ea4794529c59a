/*
 * Lists the shop's chat rooms in a vertical RecyclerView. onCreate prepares the preferences, then
 * onCreateView shows a loading indicator and calls getChatContacts. That method GETs the chat-room
 * endpoint for the stored shop id through a Volley queue shared by all instances. The JSON
 * "result" object carries response_code, total_count and one room under each index key "0", "1"
 * and so on, and each room becomes a ChatRoom for ChatRoomAdapter. A non-success code, a zero
 * count or a parse error hides the list and shows the no-data text, while a network error shows a
 * toast; both callbacks hide the indicator.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.ChatRoomAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.onFragmentCallListner;
import com.raltafen.foodchow.rms.Models.ChatRoom;
import com.raltafen.foodchow.rms.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatRoomFragment extends Fragment {

    private RecyclerView chatRoomLv;
    private AppPref appPref;
    private ChatRoomAdapter mAdapter;
    ArrayList<ChatRoom> chatRoomList;
    TextView txt;
    String str;
    onFragmentCallListner mListner;
    private AVLoadingIndicatorView avi;
    /**
     * Static, so all instances share one queue, created lazily from the application context on the
     * first request.
     */
    private static RequestQueue requestQueue;

    public ChatRoomFragment() {
    }

    /**
     * Stores the listener and string passed in by the caller.
     */
    public ChatRoomFragment(onFragmentCallListner mListner, String str) {
        this.mListner = mListner;
        this.str = str;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);
        // Built here because getActivity is available once the fragment is attached, and it must
        // exist before onCreateView reads the shop id.
        appPref = new AppPref(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chatrooms, container, false);
        avi = (AVLoadingIndicatorView) v.findViewById(R.id.avi);
        chatRoomLv = (RecyclerView) v.findViewById(R.id.myChatRoomList);
        // The indicator is shown before the request starts and stays visible until either callback
        // calls hideLoading.
        showLoading();
        // Looked up before the request is sent because the asynchronous callbacks toggle its
        // visibility after onCreateView returns.
        txt = (TextView) v.findViewById(R.id.no_data_found);
        getChatContacts();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void getChatContacts() {
        // The URL joins two string resources with a shop_id query parameter taken from the
        // preferences.
        String BASE_URL = getActivity().getString(R.string.webservice_dotnet_chat) + getActivity().getString(R.string.getChatRoom) + "?shop_id=" + appPref.getShopId();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            try {
                                JSONObject mJsonObject = new JSONObject(s);
                                JSONObject mJsonObject1 = mJsonObject.getJSONObject("result");

                                if (mJsonObject1.getInt("response_code") == 1) {
                                    int total_count = mJsonObject1.getInt("total_count");
                                    chatRoomList = new ArrayList<>();
                                    // total_count drives the loop. A count of 3 reads keys "0",
                                    // "1" and "2"; if one is missing, getJSONObject throws and the
                                    // catch shows the no-data text instead of a partial list.
                                    if (total_count > 0) {
                                        // Rooms are keyed by their index as a string
                                        for (int i = 0; i < total_count; i++) {
                                            ChatRoom mChatRoom = new ChatRoom();
                                            JSONObject mContactList = mJsonObject1.getJSONObject(String.valueOf(i));
                                            mChatRoom.setChatRoomId(mContactList.getString("chat_room_id"));
                                            mChatRoom.setChatUserId(mContactList.getString("user_id"));
                                            mChatRoom.setName(mContactList.getString("user_name"));
                                            chatRoomList.add(mChatRoom);
                                        }
                                        mAdapter = new ChatRoomAdapter(getActivity(), chatRoomList);
                                        // The layout manager and animator are attached only when
                                        // there is at least one room to show.
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        chatRoomLv.setLayoutManager(mLayoutManager);
                                        chatRoomLv.setItemAnimator(new DefaultItemAnimator());
                                        chatRoomLv.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        chatRoomLv.setVisibility(View.GONE);
                                        txt.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    chatRoomLv.setVisibility(View.GONE);
                                    txt.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                chatRoomLv.setVisibility(View.GONE);
                                txt.setVisibility(View.VISIBLE);

                            }
                        }
                        // Runs after every non-error response, including a null body, so the
                        // indicator never stays up after a reply.
                        hideLoading();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The fragment may already be detached when the error arrives, in which
                        // case getActivity returns null and no toast is shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                        }
                        hideLoading();
                    }
                });

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }

    public void showLoading() {
        avi.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        avi.setVisibility(View.GONE);
    }
}
