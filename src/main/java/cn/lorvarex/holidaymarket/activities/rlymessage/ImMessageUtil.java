/*
 * Static helpers that keep IM contact data: MessageExtra records holding avatar, nickname and ids
 * are saved through a ContactsDatabase and cached in memory for lookups. System notices are turned
 * into chat-database rows and announced by broadcast. It also builds the user-data payload that
 * describes the current user and, optionally, a commodity, either as JSON or as a map. Every
 * method that writes or reads accounts creates the shared ContactsDatabase lazily from ImManager's
 * context.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.activities.rlymessage.group.model.GroupChatMessage;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.SysMessage;
import cn.lorvarex.holidaymarket.storage.ContactsDatabase;
import cn.lorvarex.holidaymarket.util.Logger;

import com.hisun.phone.core.voice.model.im.IMTextMsg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImMessageUtil {


    /**
     * The first method that needs it creates this from ImManager's context; all later calls share
     * it.
     */
    private static ContactsDatabase messageDao;
    /**
     * Filled only by getAccount and patched in place by saveAccount. Entries are never removed
     * here.
     */
    private static List<MessageExtra> accountList = new ArrayList<>();

    /**
     * Pairs the message's user data with the conversation key passed by ImHelper and persists it.
     * The in-memory cache is not updated.
     */
    public static void saveTextMessage(IMTextMsg msg, String sender){
        if(null == msg){
            return;
        }

        Logger.log("im msg userdata:" + msg.getUserData());

        if (messageDao == null) {
            Context context = ImManager.getInstance().getContext();
            messageDao = new ContactsDatabase(context);
        }
        MessageExtra otherAccount = new MessageExtra(msg.getUserData(),sender);
        messageDao.saveCcpAccount(otherAccount);
    }

    /**
     * Turns a system notice into a system chat row keyed by its type, broadcasts only if the
     * insert succeeds, and then saves an account record for that type.
     */
    public static void saveReceivedMessage(SysMessage sysMsg, Activity activity) {



        String sender = sysMsg.tinkerId();
        String userData = sysMsg.getDeviceKey();
        String receiver = UserInfoStore.getInstance(activity).getSipCode();
        String category = sysMsg.getType();
        String content = sysMsg.getContentJson();
        String fileName = sysMsg.buildNotice();

        // The sender id is kept in the file-name field and the notice text in the duration field.
        GroupChatMessage chatMsg = GroupChatMessage.createUpload(1, 1,category);
        chatMsg.setExtra(content);
        chatMsg.setFileName(sender);
        chatMsg.setDuration(fileName);


        try {
            ChatDatabase.getInstance().insertSystemMessage(chatMsg);

            Intent intent = new Intent("com.voice.demo.INTENT_IM_RECIVE");
            intent.putExtra("groupId", category);
            activity.sendBroadcast(intent);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        if (messageDao == null) {
            Context context = ImManager.getInstance().getContext();
            messageDao = new ContactsDatabase(context);
        }
        // The notice text fills the user-data slot and the type fills the key slot.
        MessageExtra otherAccount = new MessageExtra(fileName,category);
        messageDao.saveCcpAccount(otherAccount);
    }

    /**
     * Every cached entry whose userId matches gets the new avatar and nickname, so later
     * getAccount hits return fresh data. The record is then persisted whether or not anything was
     * cached.
     */
    public static void saveAccount(MessageExtra extra){
        if(null == extra){
            return;
        }

        if (messageDao == null) {
            Context context = ImManager.getInstance().getContext();
            messageDao = new ContactsDatabase(context);
        }


        Iterator<MessageExtra> iterator = accountList.iterator();
        while (iterator.hasNext()) {
            MessageExtra ccpAccount = iterator.next();
            if (ccpAccount.getUserId().equals(extra.getUserId())) {
               ccpAccount.setAvatar(extra.getAvatar());
               ccpAccount.setNickName(extra.getNickName());
            }
        }

        messageDao.saveCcpAccount(extra);
    }

    /**
     * Looks up the cache by category, the VoIP id, and falls back to getCcpAccountByVoip. The
     * loaded result is cached unless an equal entry is already present, so a second call for the
     * same id is served from memory.
     */
    public static MessageExtra getAccount(String usrid){
        if (messageDao == null) {
            Context context = ImManager.getInstance().getContext();
            messageDao = new ContactsDatabase(context);
        }


        Iterator<MessageExtra> iterator = accountList.iterator();
        while (iterator.hasNext()) {
            MessageExtra ccpAccount = iterator.next();
            if(ccpAccount.getCategory().equals(usrid)){
                return ccpAccount;
            }
        }



        MessageExtra ccpAccount = messageDao.getCcpAccountByVoip(usrid);

        if (!accountList.contains(ccpAccount)) {
            accountList.add(ccpAccount);
        }
        Logger.log("CCPIMmsgAccountUtil list size:" + accountList.size());
        return ccpAccount;
    }



    /**
     * The current user's SIP code goes into the category field, the same field getAccount matches
     * on. The result is serialised to a JSON string.
     */
    public static String buildUserData(@Nullable Commodity commodity){
        Context context = ImManager.getInstance().getContext();
        MessageExtra emojDate = new MessageExtra();
        emojDate.setAvatar(UserInfoStore.getInstance(context).getAvatarUrl());
        emojDate.setNickName(UserInfoStore.getInstance(context).getNickName());
        emojDate.setCategory(UserInfoStore.getInstance(context).getSipCode());
        emojDate.setUserId(UserInfoStore.getInstance(context).getUserId());

        if(null != commodity){
            emojDate.fillCommodity(commodity);
        }

        return emojDate.toJsonString();
    }

    /**
     * Map form of the same user data, without the SIP code. With no commodity, all four commodity
     * keys are still present as empty strings. A commodity must have at least one image, because
     * get(0) throws on an empty list.
     */
    public static Map<String,Object> buildUserDataMap(@Nullable Commodity commodity){
        Map<String,Object> result = new HashMap<>();
        Context context = ImManager.getInstance().getContext();
        result.put("avatar",UserInfoStore.getInstance(context).getAvatarUrl());
        result.put("nick_name",UserInfoStore.getInstance(context).getNickName());
        result.put("user_id",UserInfoStore.getInstance(context).getUserId());
        if(null != commodity){
            result.put("commodity_id",commodity.getCommodityId());
            result.put("commodity_description",commodity.getDescription());
            result.put("commodity_image",commodity.getImageList().get(0));
            result.put("commodity_price",commodity.getPrice());
        }else{
            result.put("commodity_id","");
            result.put("commodity_description","");
            result.put("commodity_image","");
            result.put("commodity_price","");
        }
        return result;
    }
}
