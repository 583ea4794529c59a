package com.epson.epos2.printer;

import android.content.Context;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Epson's ePOS2 Printer (a network receipt printer driver, which can't be had here).
 * The add* calls compose a job in the command buffer (its text, with feed lines as line breaks and
 * a cut as a line of "="); connect takes the target found by discovery; sendData keeps the composed
 * job, readable through getSentJobs(), instead of sending it to a printer, and then reports
 * CODE_SUCCESS to the ReceiveListener on its own thread, as the SDK does.
 */
public class Printer {

    public static final int PARAM_DEFAULT = -2;
    public static final int MODEL_ANK = 0;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int CUT_FEED = 1;

    private static final List<String> sentJobs = new ArrayList<String>();
    private static int jobCount;

    private final StringBuilder commandBuffer = new StringBuilder();
    private ReceiveListener listener;
    private String target;

    public Printer(int series, int lang, Context context) throws Epos2Exception {
        if (series < 0 || lang != MODEL_ANK || context == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public void addTextAlign(int align) throws Epos2Exception {
        if (align < ALIGN_LEFT || align > ALIGN_RIGHT) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
    }

    /** Character width and height scale, 1 to 8. */
    public void addTextSize(int width, int height) throws Epos2Exception {
        if (width < 1 || width > 8 || height < 1 || height > 8) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
    }

    public void addText(String data) throws Epos2Exception {
        if (data == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        commandBuffer.append(data);
    }

    public void addFeedLine(int line) throws Epos2Exception {
        for (int i = 0; i < line; i++) {
            commandBuffer.append('\n');
        }
    }

    public void addCut(int type) throws Epos2Exception {
        commandBuffer.append("\n================================\n");
    }

    public void clearCommandBuffer() {
        commandBuffer.setLength(0);
    }

    public void connect(String target, int timeout) throws Epos2Exception {
        if (this.target != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        if (target == null || target.isEmpty()) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        this.target = target;
    }

    public void sendData(int timeout) throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        String job;
        synchronized (sentJobs) {
            sentJobs.add(commandBuffer.toString());
            job = String.valueOf(++jobCount);
        }
        ReceiveListener receiver = listener;
        if (receiver != null) {
            new Thread(() -> receiver.onPtrReceive(this, Epos2CallbackCode.CODE_SUCCESS, new PrinterStatusInfo(), job)).start();
        }
    }

    public void disconnect() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        target = null;
    }

    /** The jobs sent in this process, oldest first. */
    public static List<String> getSentJobs() {
        synchronized (sentJobs) {
            return new ArrayList<String>(sentJobs);
        }
    }
}
