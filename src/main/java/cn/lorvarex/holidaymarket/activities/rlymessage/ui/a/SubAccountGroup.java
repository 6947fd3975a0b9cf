package cn.lorvarex.holidaymarket.activities.rlymessage.ui.a;

import com.hisun.phone.core.voice.model.Response;
import com.hisun.phone.core.voice.model.setup.SubAccount;

import java.util.ArrayList;

/**
 * 分组信息
 */
public class SubAccountGroup extends Response
{
	/**
	 * Fixed serial id so that serialized groups stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 3911821086406316831L;

	/**
	 * 创建分组
	 */
	public SubAccountGroup()
	{
	}
	//分组名称
	private String groupName;
	//子账号列表
	private ArrayList<SubAccount> subAccounts =new ArrayList<SubAccount>();
	private String groupSid;
	
	
	/**
	 *获取分组名称
	 * 
	 * @return String
	 */
	public String getGroupName()
	{
		return this.groupName;
	}
	
	/**
	 *设置分组名称
	 * @param groupName 分组名称
	 */
	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}
	
	/**
	 * 获取子账号列表
	 * @return ArrayList<SubAccount>
	 */
	public ArrayList<SubAccount>getSubAccounts()
	{
		// Returns the live list, so changes made by callers show up in this group.
		return this.subAccounts;
	}
	
	/**
	 *添加子账号
	 *	@param subAccount 添加号码
	 */
	public void addSubAccount(SubAccount subAccount)
	{
		this.subAccounts.add(subAccount);
	}


	/**
	 * @return 分组Sid
	 */
	public String getGroupSid()
	{
		return this.groupSid;
	}
	
	/**
	 * 设置分组Sid
	 * @param groupSid 分组Sid
	 */
	public void setGroupSid(String groupSid)
	{
		this.groupSid=groupSid;
	}
}
