/*
 * Holds one in-memory listing draft as an Album for the publish flow and keeps a serialized copy
 * of it in the app's "other" directory. A draft comes from setDraft, which maps a Commodity onto
 * reused Album fields; from loadDraft, which prefers the in-memory draft over the file; or from
 * resetDraft. The setters then edit that draft, and saveDraft writes it out. canPublish checks
 * images, then description and sub category, then price, and shows a toast for the first failure.
 * Category names are resolved against the list given to setMainSorts.
 */
package cn.lorvarex.holidaymarket.controller;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.rlymessage.ImManager;
import cn.lorvarex.holidaymarket.model.Album;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.model.MainCategory;
import cn.lorvarex.holidaymarket.model.SubCategory;
import cn.lorvarex.holidaymarket.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PublishDataController {

    private static final String videoDirName = "video";
    private static final String picDirName = "pic";
    private static final String otherDirName = "other";
    private static final String audioDirName = "audio";
    /**
     * Shared by every caller and never reset while the process lives, so generated names keep
     * rising: 100.jpg, then 101.jpg, and so on.
     */
    private static int imageIndex = 100;
    private static PublishDataController instance;

    /**
     * The single draft that every setter and check works on. It is null until setDraft, loadDraft
     * or resetDraft creates one, and deleteDraft sets it back to null. Setters other than
     * setLocation and setCoordinates use it without a null check, so one of those creators must
     * run first.
     */
    private Album draft = null;
    /**
     * Category tree supplied by setMainSorts; the name lookups return empty strings until it is
     * set.
     */
    private List<MainCategory> mainSorts;

    protected PublishDataController() {
    }

    public static PublishDataController getInstance() {
        if (instance == null) {
            instance = new PublishDataController();
        }
        return instance;
    }

    /**
     * Replaces the current draft with one built from the commodity and then saves it; a null
     * commodity leaves the draft untouched.
     */
    public void setDraft(Commodity commodity, Context context) {
        if (commodity != null) {
            draft = new Album();
            List<String> imageList = commodity.getImageList();
            if (imageList != null) {
                for (String url : imageList) {
                    // Each remote URL gets a fresh sequential name as its key, so keys are never
                    // reused within the process.
                    String imageName = PublishDataController.getInstance().nextImageName();
                    draft.putImage(imageName, url);
                }
            }
            draft.setShareImage(commodity.getCommodityId());// 使用shareimage来作为商品ID
            draft.setCoverImage(commodity.getVideoUrl());// 使用coverurl来作为视频URL
            draft.setShareUrl(commodity.getTitle());// 使用shareurl来作为标题
            draft.setShareTitle(commodity.getDescription()); // 使用sharetitle来作为商品描述
            draft.setShareText(commodity.getAudioUrl());// 使用sharetext来作为音频URL
            draft.setTimestamp(commodity.getAudioDuration());// 音频长度
            draft.setPlace(commodity.getPrice());// 使用place来作为价钱
            draft.setMood(commodity.getOriginalPrice());// 使用mood来作为原价
            draft.setPrivate(commodity.isNewLevel());// 是否全成色
            String mainId = commodity.getCategoryMain();
            String subId = commodity.getCategorySub();
            draft.setSubCategoryLabel(mainId);// 主分类ID
            draft.setSubCategoryKey(subId);// 子分类ID
            // Names are looked up only when both IDs are present; otherwise the value and name
            // fields are not set here.
            if (StringUtils.isNotBlank(subId) && StringUtils.isNotBlank(mainId)) {
                String subSortText = PublishDataController.getInstance().getSubSortText(mainId, subId);
                String mainSortText = PublishDataController.getInstance().getMainSortText(mainId);
                draft.setSubCategoryValue(mainSortText); // 主分类名称
                draft.setSubCategoryName(subSortText); // 子分类名称
                Logger.log("Publish sort PublishDataController setDraft subSortID:" + subId + " subSortText:" + subSortText + " mainSortID:" + mainId + " mainSortText:" + mainSortText);
            }

            draft.setPrivacyOn(commodity.isVisible());
            draft.setAlbumId(commodity.getType());
            // saveDraft writes nothing when the Album reports no content, and its returned flag is
            // ignored here.
            saveDraft(context);
        }
    }

    /**
     * Each directory getter follows the same rule. A null context gives null. Otherwise it returns
     * the named app-specific external directory, or the internal files directory when
     * getExternalFilesDir returns null.
     */
    private File getOtherDir(Context mCxt) {
        File otherFileDir = null;

        if (mCxt == null) {
            return null;
        }
        otherFileDir = mCxt.getExternalFilesDir(otherDirName);
        // 判断外部存储的状态是否可用
        if (otherFileDir == null) {
            otherFileDir = mCxt.getFilesDir();
        }
        return otherFileDir;
    }

    public File getAudioDir(Context mCxt) {
        File audioDir = null;

        if (mCxt == null) {
            return null;
        }
        audioDir = mCxt.getExternalFilesDir(audioDirName);
        // 判断外部存储的状态是否可用
        if (audioDir == null) {
            audioDir = mCxt.getFilesDir();
        }
        return audioDir;
    }

    public File getPicDir(Context mCxt) {
        File picFileDir = null;

        if (mCxt == null) {
            return null;
        }
        picFileDir = mCxt.getExternalFilesDir(picDirName);
        // 判断外部存储的状态是否可用
        if (picFileDir == null) {
            picFileDir = mCxt.getFilesDir();
        }
        return picFileDir;
    }

    public File getVideoDir(Context mCxt) {
        File videoDir = null;

        if (mCxt == null) {
            return null;
        }
        videoDir = mCxt.getExternalFilesDir(videoDirName);
        // 判断外部存储的状态是否可用
        if (videoDir == null) {
            videoDir = mCxt.getFilesDir();
        }

        return videoDir;
    }

    /**
     * Names come from the shared static counter, not from the draft, so removing an image never
     * frees its number.
     */
    public String nextImageName() {
        StringBuilder sb = new StringBuilder();
        sb.append(imageIndex++);
        sb.append(".jpg");
        return sb.toString();
    }

    public String newVideoName() {
        String fileName = "VID_";
        // The stamp only goes down to seconds, so two names made within the same second come out
        // equal.
        String timeStamp = DateFormat.format("yyyyMMddhhmmss", new Date()).toString();
        fileName += timeStamp;
        fileName += ".mp4";
        return fileName;
    }

    public String newAudioName() {
        String fileName = "AUD_";
        String timeStamp = DateFormat.format("yyyyMMddhhmmss", new Date()).toString();
        fileName += timeStamp;
        fileName += ".amr";
        return fileName;
    }

    protected String getDraftFileName() {
        return "OTHER_Draft.obj";
    }

    /**
     * Only checks that the file exists; it does not read or validate the file.
     */
    public boolean hasDraft(Context mCxt) {
        String pathName = getOtherDir(mCxt) + File.separator + getDraftFileName();
        File file = new File(pathName);
        boolean hasDraft = file.exists();
        return hasDraft;
    }

    /**
     * The in-memory draft wins over the file, so the file is read only when no draft is held.
     * After deleteDraft the file is gone, so the next call returns a new empty Album. If reading
     * fails, the exceptions are printed and null is returned, because draft was still null at that
     * point.
     */
    public Album loadDraft(Context mCxt) {

        if (draft != null) {
            return draft;
        }
        String pathName = getOtherDir(mCxt) + File.separator + getDraftFileName();
        File file = new File(pathName);
        if (!file.exists()) {
            draft = new Album();
            return draft;
        }

        try {
            ObjectInputStream oin = new ObjectInputStream(new FileInputStream(pathName));
            Album obj = (Album) oin.readObject();
            draft = (Album) obj;
            oin.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return draft;
    }

    public void resetDraft() {
        draft = new Album();
    }

    /**
     * Clears both the memory and file copies; the result of File.delete is not checked.
     */
    public void deleteDraft(Context mCxt) {
        draft = null;
        String pathName = getOtherDir(mCxt) + File.separator + getDraftFileName();
        File file = new File(pathName);

        if (file.exists()) {
            file.delete();
        }
    }

    public boolean isDraftReady(Context mCxt) {
        if (draft == null) {
            return false;
        }
        return draft.hasContent();
    }

    /**
     * Returns false without writing when there is no draft or it has no content, so an empty draft
     * leaves any earlier saved file in place.
     */
    public boolean saveDraft(Context mCxt) {
        if (draft == null) {
            return false;
        }
        Logger.log("Publish sort draft main sort id:" + draft.getSubCategoryLabel()); // 主分类ID
        if (!draft.hasContent()) {
            return false;
        }

        boolean isSaveSuccess = true;

        File dir = getOtherDir(mCxt);
        String fileName = getDraftFileName();
        try {
            FileOutputStream fout = new FileOutputStream(dir.getAbsoluteFile() + File.separator + fileName);
            ObjectOutputStream oos = new ObjectOutputStream(fout);
            // Java serialization writes the whole Album object graph, so Album and its fields must
            // be Serializable for this write and for loadDraft's read.
            oos.writeObject(draft);
            oos.close();
        } catch (FileNotFoundException e) {
            isSaveSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            isSaveSuccess = false;
            e.printStackTrace();
            // File.delete removes a directory only when it is empty, so this has effect only if
            // nothing else is inside.
            if (dir.exists()) {
                dir.delete();// 保存失败，则删除文件夹
            }
        }

        return isSaveSuccess;
    }

    /**
     * The key is the image name and the value is the URI; checkImages looks only at the values.
     */
    public void addImage(String path, String uri) {
        draft.putImage(path, uri);
    }

    public void removeImage(String path) {
        draft.removeImage(path);
    }

    /**
     * Blank names are ignored rather than clearing the video; clearVideo does the clearing.
     */
    public void setVideo(String videoName) {
        if (videoName != null && videoName.trim().length() > 0) {
            draft.setCoverImage(videoName);
        }
    }

    public void clearVideo() {
        draft.setCoverImage("");
    }

    /**
     * The && chain stops at the first failing check, so the user sees one toast at a time: images
     * first, then description and category, then price.
     */
    public boolean canPublish() {
        return checkImages() && checkDescription() && checkPrice();
    }

    private boolean checkImages() {
        if (draft == null) {
            return false;
        }

        HashMap<String, String> paths = draft.getImages();
        if (paths == null) {
            // Toasts take their context from the ImManager instance, not from a caller-supplied
            // context.
            Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step1_warn, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (paths.size() == 0) {
            Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step1_warn, Toast.LENGTH_SHORT).show();
            return false;
        }

        List<String> remote = new ArrayList<String>();
        Iterator<String> iterator = paths.values().iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            if (!path.startsWith("file:///")) {
                remote.add(path);
            }
        }

        if (remote.size() == 0) {
            Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step1_warn, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The title is stored in shareUrl, the field setDraft fills with the title.
     */
    public void setTitle(String title) {
        draft.setShareUrl(title);
    }

    public void clearTitle() {
        draft.setShareUrl("");
    }

    /**
     * The description is stored in shareTitle, which checkDescription reads.
     */
    public void setDescription(String description) {
        draft.setShareTitle(description);
    }

    public void clearDescription() {
        draft.setShareTitle("");
    }

    public void setAudio(String audioName) {
        draft.setShareText(audioName);
    }

    public void clearAudio() {
        draft.setShareText("");
    }

    public void setTimestamp(long time) {
        draft.setTimestamp(time);
    }

    protected boolean checkDescription() {
        boolean isReady = false;
        if (draft != null) {
            String description = draft.getShareTitle();

            if (description == null || description.trim().length() == 0) {
                Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step2_warn_no_description, Toast.LENGTH_SHORT).show();
            } else if (description.length() < 5) {
                Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step2_warn_description_not_enouph, Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isBlank(draft.getSubCategoryKey())) { // 判断子分类ID
                Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step2_warn_no_category, Toast.LENGTH_SHORT).show();
            } else {
                isReady = true;
            }
        }
        return isReady;
    }

    /**
     * The price lives in place, which is the field checkPrice tests.
     */
    public void setPrice(String price) {
        draft.setPlace(price);
    }

    public void clearPrice() {
        draft.setPlace("");
    }

    public void setOriginalPrice(String originalPrice) {
        draft.setMood(originalPrice);
    }

    public void clearOriginalPrice() {
        draft.setMood("");
    }

    public void setNewLevel(boolean isNewLevel) {
        draft.setPrivate(isNewLevel);
    }

    public void resetNewLevel() {
        draft.setPrivate(false);
    }

    /**
     * The label, which setDraft fills with the main category ID, here takes the sub category's
     * extra text.
     */
    public void setSubSort(SubCategory sub) {
        draft.setSubCategoryName(sub.getTitle());
        draft.setSubCategoryKey(sub.getId());
        draft.setSubCategoryLabel(sub.getExtraText());
    }

    public String getSubSortId() {
        return draft.getSubCategoryKey();
    }

    public void clearSubSort() {
        draft.setSubCategoryName("");
        draft.setSubCategoryKey("");
        draft.setSubCategoryLabel("");// 清除主分类改动
    }

    public void setLocation(String location) {
        // Blank locations are ignored, so an earlier location is kept rather than cleared.
        if (StringUtils.isBlank(location)) {
            return;
        }
        if (draft != null) {
            draft.setPostcode(location); // 复用Postcode字段存放
        }

    }

    public void setCoordinates(double longitude, double latitude) {
        if (draft != null) {
            // Latitude goes into address and longitude into province, each as Java's decimal
            // string; for example, 31.2 becomes "31.2".
            draft.setAddress(latitude + "");
            draft.setProvince(longitude + "");
        }

    }

    public String getLocation() {
        return draft.getPostcode();
    }

    public void clearCoordinates() {
        // Only the province (longitude) is cleared; the address keeps its latitude.
        draft.setProvince("");
    }

    public boolean isOnSale() {
        return draft.isPrivacyOn();
    }

    public void setOnSale(boolean isOnSale) {
        draft.setPrivacyOn(isOnSale);
    }

    public void clearOnSale() {
        draft.setPrivacyOn(false);
    }

    public void setType(String type) {
        draft.setAlbumId(type);
    }

    /**
     * Checks the price (place field) and shows the no-category warning when it is blank.
     */
    private boolean checkPrice() {
        if (draft != null) {
            if (StringUtils.isBlank(draft.getPlace())) { // 使用Place来判断是否设置价格
                Toast.makeText(ImManager.getInstance().getContext(), R.string.publishgoods_step2_warn_no_category, Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }

    public void setMainSorts(List<MainCategory> mainSorts) {
        this.mainSorts = mainSorts;
    }

    public List<MainCategory> getMainSorts() {
        return this.mainSorts;
    }

    /**
     * The parameter is compared with main category IDs, and setDraft passes the main ID here. It
     * returns the first matching name, or an empty string for a blank ID, a missing list or no
     * match.
     */
    public String getMainSortText(String subID) {
        Logger.log("Publish info item mainID:" + subID);
        if (StringUtils.isBlank(subID)) {
            return "";
        }
        if (mainSorts == null) {
            return "";
        }
        Iterator<MainCategory> iterator = mainSorts.iterator();
        while (iterator.hasNext()) {
            MainCategory category = iterator.next();
            Logger.log("Publish info item id:" + category.getId() + " text:" + category.getName());
            if (!subID.equals(category.getId())) {
                continue;
            }
            return category.getName();
        }
        return "";
    }

    public String getSubSortText(String mainID, String subID) {
        String subSortText = "";
        if (StringUtils.isBlank(subID) || StringUtils.isBlank(mainID)) {
            return subSortText;
        }

        if (mainSorts == null || mainSorts.size() == 0) {
            return subSortText;
        }

        // Only the first main category whose ID matches is searched; if it lacks the sub ID, the
        // result is empty even if a later entry has it.
        Iterator<MainCategory> iterator = mainSorts.iterator();
        while (iterator.hasNext()) {
            MainCategory category = iterator.next();
            if (!mainID.equals(category.getId())) {
                continue;
            }
            subSortText = findSubSortText(category.getSubCategories(), subID);
            break;
        }

        return subSortText;
    }

    /**
     * A linear search that returns the title of the first sub category with the ID, or an empty
     * string when the ID is blank, the list is null or empty, or nothing matches.
     */
    private String findSubSortText(List<SubCategory> categories, String subID) {
        String subSortText = "";
        if (StringUtils.isBlank(subID)) {
            return subSortText;
        }
        if (categories == null || categories.size() == 0) {
            return subSortText;
        }
        Iterator<SubCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            SubCategory subCategory = iterator.next();
            Logger.log("Publish info sub item id:" + subCategory.getId() + " text:" + subCategory.getTitle());
            if (!subID.equals(subCategory.getId())) {
                continue;
            }
            subSortText = subCategory.getTitle();
            break;
        }
        return subSortText;
    }
}
