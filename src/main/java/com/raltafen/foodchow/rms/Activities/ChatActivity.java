/*
 * Runs a chat screen between the shop and one user, built on Volley GET requests and a local
 * broadcast. onCreate reads the room id, user id and user name from intent extras, shows the
 * spinner and calls getChatRoomId. getChatRoomId asks the server for the room of the stored shop
 * id and that user and passes it to getChatRoomMessage(String), which replaces chatArray and
 * mAdapter with the server history and hides the spinner. Sending appends a local entry with
 * sent-by 1 and stores it through sendMessage. msgReceive broadcasts an incoming message, which
 * the receiver (registered between onResume and onPause) either appends or, before any history
 * exists, hands to getChatRoomMessage(String, Message). All requests share one lazily created
 * queue that onDestroy stops.
 */
package com.raltafen.foodchow.rms.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.ChatAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.Message;
import com.raltafen.foodchow.rms.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {

    /**
     * Holds the message last passed to msgReceive.
     */
    private Message msg1= new Message();

    /**
     * shopId comes from AppPref in onCreate, and the other three come from intent extras.
     * chatRoomId keeps its extra value even after getChatRoomId fetches an id.
     */
    private String shopId,userId,chatRoomId,userName;
    private AppPref appPref;

    private Toolbar mToolbar;

    private RecyclerView recyclerView;
    private EditText messageEt;
    private Button sendBtn;
    private AVLoadingIndicatorView avi;
    private ChatAdapter mAdapter;
    /**
     * The list ChatAdapter renders. It stays null until history loads or the first send, and each
     * add is followed by notifyDataSetChanged so the view catches up.
     */
    ArrayList<Message> chatArray;
    /**
     * Built in onCreate and registered only while the screen is between onResume and onPause, so
     * broadcasts sent while it is paused are not delivered to it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Created on first use by getRequestQueue.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        messageEt = (EditText) findViewById(R.id.messageEt);
        sendBtn = (Button) findViewById(R.id.btn_send);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);

        // A missing extra gives null, which string concatenation turns into the text null in the
        // request URLs.
        chatRoomId = getIntent().getStringExtra("messagechatroomid");
        userId = getIntent().getStringExtra("messageuserid");
        userName = getIntent().getStringExtra("messageusername");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar is non-null here because setSupportActionBar ran just above with the
        // toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(userName);
        // The history request in getChatRoomMessage(String), or a failed room id request, hides the spinner.
        showLoading();
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // trim makes whitespace-only input count as empty, so it gets the toast instead of
                // being sent.
                String messageStr = messageEt.getText().toString().trim();
                if(!TextUtils.isEmpty(messageStr)) {
                    // The request is queued before the local entry is added, and the entry stays
                    // in the list whether or not the server accepts it.
                    sendMessage(messageStr);
                    Message msg = new Message();
                    // Sent-by 1 matches the fixed sent_by=1 that sendMessage puts in the request.
                    msg.setSentBy("1");
                    msg.setMessage(messageStr);
                    msg.setChatRoomId(chatRoomId);

                    // A null list or adapter means history has not loaded yet. A later history load replaces
                    // chatArray and the adapter, so this local entry then shows only if the server
                    // returned it.
                    if (chatArray == null || mAdapter == null) {
                        chatArray = new ArrayList<>();
                        chatArray.add(msg);

                        mAdapter = new ChatAdapter(ChatActivity.this, chatArray);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChatActivity.this);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // The last index is getItemCount() - 1, so with a single message the
                        // scroll target is 0.
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount()-1);
                        messageEt.setText("");
                    }
                    else{
                        chatArray.add(msg);
                        mAdapter.notifyDataSetChanged();
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount()-1);
                        messageEt.setText("");
                    }
                }
                else {
                    Toast.makeText(ChatActivity.this,"cant send empty message",Toast.LENGTH_SHORT).show();
                }
            }
        });

        appPref = new AppPref(ChatActivity.this);
        shopId = appPref.getShopId();
        getChatRoomId(shopId);



        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                    // The fields come from the three extras msgReceive puts on the intent.
                    Message message = new Message();
                    message.setChatRoomId(intent.getStringExtra("messagechatroomid"));
                    message.setMessage(intent.getStringExtra("messageText"));
                    message.setSentBy(intent.getStringExtra("messagesentby"));

                    if (chatArray == null || mAdapter == null) {
                        // Uses the chatRoomId field from the intent, not the room id carried by
                        // the broadcast.
                        getChatRoomMessage(chatRoomId, message);
                    } else {
                        // With history already shown, the broadcast message is added directly,
                        // without a server request.
                        chatArray.add(message);
                        mAdapter.notifyDataSetChanged();
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount() - 1);
                    }
                }

        };
    }

    // fetches the chat room id for the given shop and the current user, then loads its messages
    public void getChatRoomId(String shopId) {

        // The two string resources are joined to a query built by plain concatenation, so ids are
        // not URL-encoded; shop 12 and user 7 give ...?shop_id=12&user_id=7.
        String urlrequest = getString(R.string.webservice_dotnet_chat) +
                getString(R.string.getChatRoomId) + "?" +
                "shop_id=" + shopId +
                "&user_id=" + userId;
        try {
            StringRequest req = new StringRequest(Request.Method.GET, urlrequest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    JSONObject json = new JSONObject(response);

                                    // Android's getInt accepts a numeric string too, so response
                                    // codes 1 and "1" both count as success.
                                    int success = json.getInt("response_code");
                                    if (success == 1) {
                                        // The id is read as an int and turned back into text, so
                                        // 42 becomes "42" for the next URL.
                                        int chatRoomIDs= json.getInt("chat_room_id");
                                        String chatRoomID = String.valueOf(chatRoomIDs);
                                        // The fetched id drives only this history request;
                                        // sendMessage and the receiver keep using the chatRoomId
                                        // field.
                                        getChatRoomMessage(chatRoomID);
                                    } else {
                                        // Any other code leaves chatArray and mAdapter null, so
                                        // the first send or broadcast builds the list instead.
                                        hideLoading();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideLoading();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();

                }
            });
            // One request queue is shared by this screen's requests.
            final RequestQueue rq = getRequestQueue();
            rq.add(req);
        } catch (Exception e) {
            // Covers only exceptions while building or queueing the request; server errors go to
            // the listeners above.
            e.printStackTrace();
        }
    }

    // getting chat room message
    public void getChatRoomMessage(String chatRoomId) {

        // Uses the same unencoded concatenation, so room 42 gives ...?chat_room_id=42.
        String urlrequest = getString(R.string.webservice_dotnet_chat) +
                getString(R.string.getChatMessages) +
                "?chat_room_id=" + chatRoomId;

        try {
            StringRequest req = new StringRequest(Request.Method.GET, urlrequest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Messages sit inside the result object under keys "0" up to
                                    // total_count - 1, so a total_count of 3 means keys "0", "1"
                                    // and "2". A missing key throws into the catch.
                                    JSONObject json = jsonObject.getJSONObject("result");
                                    int success = json.getInt("response_code");
                                    if (success == 1) {

                                        int total_count = json.getInt("total_count");
                                        // A fresh list, so the adapter below holds only server
                                        // messages, in key order.
                                        chatArray = new ArrayList<>();

                                        for (int i = 0; i < total_count; i++) {
                                            // Each entry must carry message_id, message,
                                            // created_date and sent_by. Unlike local and broadcast
                                            // entries, these get no room id.
                                            JSONObject jSonMessage = json.getJSONObject(String.valueOf(i));
                                            Message msg = new Message();
                                            msg.setId(jSonMessage.getString("message_id"));
                                            msg.setMessage(jSonMessage.getString("message"));
                                            msg.setCreatedAt(jSonMessage.getString("created_date"));
                                            msg.setSentBy(jSonMessage.getString("sent_by"));

                                            chatArray.add(msg);
                                        }
                                        // A new adapter and layout manager are attached because
                                        // chatArray is now a different list object from the one
                                        // the old adapter was given.
                                        mAdapter = new ChatAdapter(ChatActivity.this, chatArray);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChatActivity.this);
                                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount()-1);

                                    }
                                    // Runs for any parsed response code. A parse error skips it
                                    // and the catch hides the spinner.
                                    hideLoading();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideLoading();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();

                }
            });
            final RequestQueue rq = getRequestQueue();
            rq.add(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //*******************   End getChatRoomMessage *********************////////


    // getting chat room message through notification
    public void getChatRoomMessage(String chatRoomId, Message msg) {
        // Setting chatArray here, before the request returns, leaves mAdapter null in the
        // meantime. Further broadcasts therefore still take the null branch and send another
        // request.
        chatArray = new ArrayList<>();
        String urlrequest = getString(R.string.webservice_dotnet_chat) +
                getString(R.string.getChatMessages) +
                "?chat_room_id=" + chatRoomId;

        try {
            StringRequest req = new StringRequest(Request.Method.GET, urlrequest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject json = jsonObject.getJSONObject("result");
                                    int success = json.getInt("response_code");
                                    if (success == 1) {

                                        int total_count = json.getInt("total_count");
                                         chatArray = new ArrayList<>();

                                        for (int i = 0; i < total_count; i++) {
                                            JSONObject jSonMessage = json.getJSONObject(String.valueOf(i));
                                            // This msg is the loop's new Message and shadows the
                                            // parameter; once the loop ends, msg again means the
                                            // pushed message.
                                            Message msg = new Message();
                                            msg.setId(jSonMessage.getString("message_id"));
                                            msg.setMessage(jSonMessage.getString("message"));
                                            msg.setCreatedAt(jSonMessage.getString("created_date"));
                                            msg.setSentBy(jSonMessage.getString("sent_by"));

                                            chatArray.add(msg);
                                        }
                                        // The pushed message goes last, after every message the
                                        // server returned.
                                        chatArray.add(msg);
                                        mAdapter = new ChatAdapter(ChatActivity.this, chatArray);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChatActivity.this);
                                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, mAdapter.getItemCount()-1);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // Errors here and in the catch above are ignored, and the spinner and list stay as
                // they were. While mAdapter is null, the next broadcast repeats this load.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            final RequestQueue rq = getRequestQueue();
            rq.add(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //*******************   End getChatRoomMessage *********************////////


    //to store message in server
    public void sendMessage(String messageStr) {

        try {
            // Only the message text is URL-encoded, as UTF-8 with spaces turned into +, so "hi
            // there" is sent as hi+there. The ids go in raw.
            String urlRequest = getString(R.string.webservice_dotnet_chat) +
                    getString(R.string.sendMessage) +
                    "shop_id=" + shopId +
                    "&user_id=" + userId +
                    "&chat_room_id="+chatRoomId +
                    "&message=" + URLEncoder.encode(messageStr, "UTF-8") +
                    "&sent_by=1";

            StringRequest stringRequest = new StringRequest(Request.Method.GET, urlRequest,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject json = jsonObject.getJSONObject("result");
                                    int success = json.getInt("response_code");
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The local entry added on click stays in the list even when this error toast
                    // appears.
                    Toast.makeText(ChatActivity.this, "sorry, problem in sending message, try again", Toast.LENGTH_SHORT).show();
                }
            });
            final RequestQueue rq = getRequestQueue();
            rq.add(stringRequest);
        } catch (Exception e) {
            // This toast covers only failures while building or queueing the request. Server and
            // network errors get the same toast from the error listener.
            e.printStackTrace();
            Toast.makeText(ChatActivity.this, "sorry, problem in sending message, try again", Toast.LENGTH_SHORT).show();
        }
    }

    // publish message to broadcast reciver when new message arrived
    public void msgReceive(Message r) {
        msg1=r;
        // The receiver reads the message, its room and its sender from these extras.
        Intent intent = new Intent();
        // The action must equal the messageArrived filter registered in onResume.
        intent.setAction("messageArrived");
        intent.putExtra("messagechatroomid", r.getChatRoomId());
        intent.putExtra("messageText", r.getMessage());
        intent.putExtra("messagesentby", r.getSentBy());
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for messageArrived, such as this screen's receiver while it is resumed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so it happens once per resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("messageArrived"));
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, matching the register in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // requestQueue is null here only if no request was ever queued.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Every request method here goes through this, so the screen holds at most one queue, and
     * Volley.newRequestQueue also starts it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void showLoading() {

        avi.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // GONE also frees the indicator's layout space, and calling it twice has no further
        // effect.
        avi.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the toolbar's up arrow enabled in onCreate; it finishes the screen rather than
        // navigating to a parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
