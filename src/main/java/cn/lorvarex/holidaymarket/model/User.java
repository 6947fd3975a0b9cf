/*
 * Holds a user for list display: id, nickname, avatar, signature, a relationship code and
 * counters, plus optional linked commodity and relation objects. The JSON constructor reads only
 * id, nickname, avatar, signature and relationship. rank, fansCount, collectCount, extraInfo,
 * detailInfo and profile change only through setters. The positional constructors cover the same
 * core fields and store their int type argument as relationship.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户数据模型
 */
public class User implements Serializable {

  private static final long serialVersionUID = -4662179876063826208L;
  private static final String userIdKey = "user_id";
  private static final String nickNameKey = "nick_name";
  private static final String avatarKey = "avatar";
  private static final String signatureKey = "signature";
  private static final String relationshipKey = "relationship";

  /**
   * String codes with the same values as those in UserProfile; relationship itself is held as an
   * int.
   */
  public static final String codeZero = "0";
  public static final String codeTwo = "2";
  public static final String codeOne = "1";

  private int rank = 0;
  private String userId = "";
  private String avatar = "";
  private String nickName = "";
  private String signature = "";
  private int fansCount = 0;
  private int collectCount = 0;
  private String extraInfo = "";
  /**
   * relationship defaults to 0; detailInfo and profile have no initializer and stay null until
   * set.
   */
  private int relationship = 0;
  private UserCommodityInfo detailInfo;
  private FriendRelation profile;

  public User() {
    super();
  }

  /**
   * signature keeps its default "" here; type is stored as relationship.
   */
  public User(String userId, String avatar, String nickName, int type) {
    super();
    this.userId = userId;
    this.avatar = avatar;
    this.nickName = nickName;
    this.relationship = type;
  }

  /**
   * Same as the four-argument constructor, but also sets the signature.
   */
  public User(String userId, String avatar, String nickName, String signature, int type) {
    super();
    this.userId = userId;
    this.avatar = avatar;
    this.nickName = nickName;
    this.signature = signature;
    this.relationship = type;
  }

  public User(JSONObject jsonObject) {
    if (jsonObject != null) {
      avatar = jsonObject.optString(avatarKey);
      nickName = jsonObject.optString(nickNameKey);
      userId = jsonObject.optString(userIdKey);
      // optInt yields 0 when relationship is missing or not a number, and converts a numeric
      // string such as "2" to 2.
      relationship = jsonObject.optInt(relationshipKey);
      signature = jsonObject.optString(signatureKey);
    }
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  /**
   * @return the fansCount
   */
  public int getFansCount() {
    return fansCount;
  }

  /**
   * @param fansCount
   *          the fansCount to set
   */
  public void setFansCount(int fansCount) {
    this.fansCount = fansCount;
  }

  /**
   * @return the collectCount
   */
  public int getCollectCount() {
    return collectCount;
  }

  /**
   * @param collectCount
   *          the collectCount to set
   */
  public void setCollectCount(int collectCount) {
    this.collectCount = collectCount;
  }

  /**
   * @return the extraInfo
   */
  public String getExtraInfo() {
    return extraInfo;
  }

  /**
   * @param extraInfo
   *          the extraInfo to set
   */
  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  /**
   * @return the relationship
   */
  public int getRelationship() {
    return relationship;
  }

  /**
   * @param type
   *          the relationship to set
   */
  public void setRelationship(int type) {
    this.relationship = type;
  }

  public UserCommodityInfo getDetailInfo() {
    return detailInfo;
  }

  public void setDetailInfo(UserCommodityInfo detailInfo) {
    this.detailInfo = detailInfo;
  }

  public FriendRelation getProfile() {
    return profile;
  }

  public void setProfile(FriendRelation profile) {
    this.profile = profile;
  }

  /**
   * Static accessor for the serialization id constant; it needs no instance.
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
  }
  
}
