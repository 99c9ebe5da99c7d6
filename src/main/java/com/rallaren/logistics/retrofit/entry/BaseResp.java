/*
 * Holds a general server reply as public fields, all strings except the data list. When a reply is
 * read through the Gson converter that RetrofitManager installs, each field is filled from the
 * JSON key of the same name. A key missing from a reply leaves its field null. Accessors cover the
 * fields below ret, retyy and data. Those three are read directly.
 */
package com.rallaren.logistics.retrofit.entry;

import java.util.List;

public class BaseResp {

	/**
	 * state : 详单分类
	 * ret : 查询结果
	 * upinfo : 版本信息
	 * apkid : apk地址
	 * distance : 到达目的地距离
	 * managetype : 托运单位管理类型
	 * retyy : 查询结果原因
	 * ysname : 列表对象名称
	 * updatetime : 更新时间
	 * vfilename : 版本文件名称
	 * linecontent : 详单内容
	 * ownerid : 车主编号
	 * vnumber : 版本号
	 * name : 托运单位名称
	 * ysid : 列表对象id
	 * carnumber : 车牌号
	 * waybillno : 运单编号
	 * type : 详单(3:待装车;4:运输中;6:已回执)
	 * data : [{"state":"详单分类","ret":"查询结果","distance":"到达目的地距离","retyy":"查询结果原因","managetype":"托运单位管理类型","ysname":"列表对象名称","linecontent":"详单内容","ysid":"列表对象id","carnumber":"车牌号","waybillno":"运单编号","type":"详单(3:待装车;4:运输中;6:已回执)","name":"托运单位名称","$data":"详单内容"}]
	 */

	public String ret;
	public String upinfo;
	public String updatetime;
	/**
	 * Elements of the "data" JSON array; the documented sample shows each element carrying keys
	 * like the top-level ones.
	 */
	public List<BaseEntry> data;
	public String state;// 详单分类
	/**
	 * Kept as text, so any numeric use needs parsing first, which fails on a value that is not a
	 * number.
	 */
	public String distance;// 到达目的地距离
	public String retyy;// 查询结果原因
	public String managetype;// 托运单位管理类型
	public String ysname;// 列表对象名称
	public String linecontent;
	public String ysid;// 列表对象id
	public String carnumber;// 车牌号
	public String waybillno;// 运单编号
	/**
	 * Stored as a string, so codes such as 3 arrive as "3" and must be compared with equals, not
	 * as numbers.
	 */
	public String type;// 详单(3:待装车;4:运输中;6:已回执)
	public String name;// 托运单位名称

	/**
	 * Together with vnumber, apkid, upinfo and updatetime, these describe a version offered by the
	 * server, per the field list above.
	 */
	public String vfilename;
	public String vnumber;
	public String ownerid;

	public String apkid;

	public String getVnumber() {
		return vnumber;
	}

	public void setVnumber(String vnumber) {
		this.vnumber = vnumber;
	}

	public String getVfilename() {
		return vfilename;
	}

	public void setVfilename(String vfilename) {
		this.vfilename = vfilename;
	}

	public String getUpinfo() {
		return upinfo;
	}

	public void setUpinfo(String upinfo) {
		this.upinfo = upinfo;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getApkid() {
		return apkid;
	}

	public void setApkid(String apkid) {
		this.apkid = apkid;
	}

    public String getYsid() {
		return ysid;
	}

	public void setYsid(String ysid) {
		this.ysid = ysid;
	}

	public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getManagetype() {
        return managetype;
    }

    public void setManagetype(String managetype) {
        this.managetype = managetype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYsname() {
        return ysname;
    }

    public void setYsname(String ysname) {
        this.ysname = ysname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLinecontent() {
        return linecontent;
    }

    public void setLinecontent(String linecontent) {
        this.linecontent = linecontent;
    }

}
