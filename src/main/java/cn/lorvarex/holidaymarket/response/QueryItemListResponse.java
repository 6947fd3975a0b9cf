/*
 * Holds a list of OptionItem values on top of BaseResponse; the constructor only forwards the text
 * to the superclass, so the list stays empty until setItems replaces it.
 */
package cn.lorvarex.holidaymarket.response;

import java.util.ArrayList;
import java.util.List;

import cn.lorvarex.holidaymarket.model.OptionItem;
import org.json.JSONException;

public class QueryItemListResponse extends BaseResponse {
	private List<OptionItem> items = new ArrayList<OptionItem>();
	
	public QueryItemListResponse(String jsonString) throws JSONException {
		super(jsonString);
	}

	public List<OptionItem> getItems() {
		return items;
	}

	public void setItems(List<OptionItem> items) {
		this.items = items;
	}

}
