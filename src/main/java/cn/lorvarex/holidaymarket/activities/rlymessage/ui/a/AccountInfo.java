package cn.lorvarex.holidaymarket.activities.rlymessage.ui.a;

import com.hisun.phone.core.voice.model.Response;

import java.util.ArrayList;

/**
 *	主/子账号信息
 */
public class AccountInfo extends Response
{
	/**
	 * Fixed serial id so that serialized account records stay compatible while the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = -6375166184187855844L;
	/**
	 *	创建主/子账号信息
	 */
	public AccountInfo()
	{
	}
	
	/**
	 *	主账号Sid
	 */
	private String accountSid;

	/**
	 *	主账号Token
	 */
	private String authToken;
	
	/**
	 *  V网账号
	 */
	private String voipAccount;
	
	/**
	 *  V网密码
	 */
	private String voipPassword;
	
	/**
	 *  子账户sid值
	 */
	private String subAccountSid;
	
	/**
	 *	分组集合
	 */
	private ArrayList<SubAccountGroup> groups =new ArrayList<SubAccountGroup>();

	/**
	 *	获取主账号Sid
	 */
	public String getAccountSid()
	{
		return this.accountSid;
	}
	
	/**
	 * 	设置主账号Sid
	 * @param accountSid 主账号Sid
	 */
	public void setAccountSid(String accountSid)
	{
		this.accountSid = accountSid;
	}
	
	/**
	 *	获取主账号token
	 */
	public String getAuthToken()
	{
		return this.authToken;
	}
	
	/**
	 *  设置主账号token
	 * @param authToken 主账号token
	 */
	public void setAuthToken(String authToken)
	{
		this.authToken = authToken;
	}
	
	/**
	 * 获取V网账号
	 */
	public String getVoipAccount()
	{
		return this.voipAccount;
	}
	
	/**
	 * 设置V网账号
	 * @param voipAccount Voip账号
	 */
	public void setVoipAccount(String voipAccount)
	{
		this.voipAccount = voipAccount;
	}

	/**
	 * 获取VoIP密码
	 */
	public String getVoipPassword() 
	{
		return this.voipPassword;
	}
	
	/**
	 *设置VoIP密码
	 * @param voipPassword VoIP密码
	 */
	public void setVoipPassword(String voipPassword) 
	{
		this.voipPassword = voipPassword;
	}
	
	/**
	 * 获取子账户Sid
	 */
	public String getSubAccountSid() 
	{
		return this.subAccountSid;
	}
	
	/**
	 *设置子账户Sid
	 * @param subAccountSid 子帐号Sid
	 */
	public void setSubAccountSid(String subAccountSid) 
	{
		this.subAccountSid = subAccountSid;
	}
	
	/**
	 *	获取分组集
	 */
	public ArrayList<SubAccountGroup>getGroups()
	{
		// Returns the live list, so callers can change the groups directly.
		return this.groups;
	}

	/**
	 *	添加分组
	 *	@param group 分组
	 */
	public void addGroup(SubAccountGroup group)
	{
		this.groups.add(group);
	}

}
