/*
 * Gathers the fields of a single report into one ReportRequest held by a process-wide instance.
 * When uploadData is called, it hands that request to the transport from RequestManager. Callers
 * fill it through the setters, upload it, and call resetStore to start a fresh report. Uploading
 * does not clear the values, so they carry over until a reset.
 */
package cn.lorvarex.holidaymarket.controller;

import android.content.Context;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.response.ReportRequest;

public class LocalDataManager {

    private static LocalDataManager instance;
    private Context context;
    private ReportRequest store;

    public static final String KEY_FIRST = "1";
    public static final String KEY_SECOND = "2";
    public static final String KEY_THIRD = "3";
    public static final String KEY_FOURTH = "4";

    private LocalDataManager(Context cxt){
        context = cxt;
        store = new ReportRequest(context);
    }

    /**
     * The context from the first call is kept for every later ReportRequest, and later arguments
     * are ignored.
     */
    public static LocalDataManager getInstance(Context context){
        if(instance == null){
            instance = new LocalDataManager(context);
        }
        return instance;
    }

    /**
     * Drops every field set so far by replacing the request with a new one built from the stored
     * context.
     */
    public void resetStore(){
        store = new ReportRequest(context);
    }

    public void setTargetUserId(String value){
        store.setTargetUserId(value);
    }

    public void setType(String value){
        store.setType(value);
    }

    public void setReason(String value){
        store.setReason(value);
    }

    public void setDescription(String value){
        store.setDescription(value);
    }
    
    public void setCommodityId(String value){
        store.setCommodityId(value);
    }
    
    public void setCommentId(String value){
        store.setCommentId(value);
    }
    
    public void setConversationId(String value){
        store.setConversationId(value);
    }
    public void setMsgId(String value){
        store.setMsgId(value);
    }

    public String getTargetUserId(){
       return store.getTargetUserId();
    }

    public String getType(){
        return store.getType();
    }

    // 提交收集到的数据
    public void uploadData() {
        try {
            // The request is passed as it stands to the transport's onResponse; any exception is
            // printed and swallowed, so callers get no sign of failure.
            RequestManager.getInstance().createTransport(context).onResponse(store);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
