package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Single comment parsed from JSON; the time stays a string in whatever form the server sends.
 */
public class Comment implements Serializable {

  private static final long serialVersionUID = 5906150355112148867L;

  private static final String commentIdKey = "comment_id";
  private static final String commentUserIdKey = "comment_user_id";
  private static final String commentUserNicknameKey = "comment_user_nickname";
  private static final String commentUserAvatarKey = "comment_user_avatar";
  private static final String commentContentKey = "comment_content";
  private static final String commentPublishTimeKey = "comment_publish_time";

  private String commentId;
  private String userId;
  private String userNickname;
  private String userAvatar;
  private String content;
  private String publishTime;

  /**
   * Leaves every field null, unlike the JSON constructor, which gives empty strings for missing
   * keys.
   */
  public Comment() {}

  /**
   * A null object leaves all fields null; otherwise each field is a string and never null.
   */
  public Comment(JSONObject json) {
    if (json != null) {
      this.commentId = json.optString(commentIdKey);
      this.userId = json.optString(commentUserIdKey);
      this.userNickname = json.optString(commentUserNicknameKey);
      this.userAvatar = json.optString(commentUserAvatarKey);
      this.content = json.optString(commentContentKey);
      this.publishTime = json.optString(commentPublishTimeKey);
    }
  }

  /**
   * @return the commentId
   */
  public String getCommentId() {
    return commentId;
  }

  /**
   * @param commentId
   *          the commentId to set
   */
  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  /**
   * @return the userId
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId
   *          the userId to set
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * @return the userNickname
   */
  public String getUserNickname() {
    return userNickname;
  }

  /**
   * @param userNickname
   *          the userNickname to set
   */
  public void setUserNickname(String userNickname) {
    this.userNickname = userNickname;
  }

  /**
   * @return the userAvatar
   */
  public String getUserAvatar() {
    return userAvatar;
  }

  /**
   * @param userAvatar
   *          the userAvatar to set
   */
  public void setUserAvatar(String userAvatar) {
    this.userAvatar = userAvatar;
  }

  /**
   * @return the content
   */
  public String getContent() {
    return content;
  }

  /**
   * @param content
   *          the content to set
   */
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * @return the publishTime
   */
  public String getPublishTime() {
    return publishTime;
  }

  /**
   * @param publishTime
   *          the publishTime to set
   */
  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

}
