/*
 * Wraps one PictureFolder in a Serializable holder; the folder is set once in the constructor and
 * only read afterwards.
 */
package cn.lorvarex.holidaymarket.model;

import java.io.Serializable;

import cn.lorvarex.holidaymarket.activities.publish.PictureFolder;

public class PublishHolder implements Serializable{
	private static final long serialVersionUID = -7222233375025777213L;
	private PictureFolder publish=null;
	
	public PublishHolder(PictureFolder p){
		publish=p;
	}
	
	public PictureFolder getPublish(){
		return publish;
	}
}
