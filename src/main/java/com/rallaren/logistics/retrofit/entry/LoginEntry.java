/*
 * Holds a login reply that mixes string fields with int counters and the blackflag code. Filled
 * from JSON keys of the same names, it carries account identity, counts of cars and drivers,
 * unread counters, version details, a message title, content and kind, and owner freight totals.
 * Int fields default to 0 when a key is absent, while string fields stay null. Accessors exist for
 * only part of the fields; the rest, such as the unread counters and message fields, are read
 * directly.
 */
package com.rallaren.logistics.retrofit.entry;

public class LoginEntry{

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
	 */

	public String ret;
	public String retyy;
	public String carnumber;
	public String type;
	/**
	 * Missing keys leave these counters at 0, so a reply without them reads as having nothing
	 * unread.
	 */
	public int unreadnum;
	public int unreadnumnotice;
	public int unreadnumlc;

	/**0：正常用户；1：买黑车用户（查不到详单）；2：暂停服务用户（车被扣了）；3：客户手动暂停服务（自己不用了或是没有货了）*/
	public int blackflag;
	/**
	 * Counts are kept as text and need parsing before any arithmetic.
	 */
	public String totalcar;
	public String totaldriver;
	public String ownerid;
	public String driverownerid;
	public String name;
	public String waybillno;
	public String upinfo;
	public String updatetime;
	public String apkid;
	public String vnumber;
	public String vfilename;



	/*ftitle:标题
  	fcontent:内容
    ftype:消息种类
    */
	public String ftitle;
	public String fcontent;
	public String ftype;

    /**车主账号信息*/
	public String freightunpaid;
	public String freightpaid;

	public String shownum;

	public String getDriverownerid() {
		return driverownerid;
	}

	public void setDriverownerid(String driverownerid) {
		this.driverownerid = driverownerid;
	}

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

    /**
     * Field position among the methods has no effect on how keys are matched to fields.
     */
    public String ysid;
    public String managetype;
    public String ysname;
    public String state;
    public String distance;
    public String linecontent;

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

	/**
	 * Returns the raw code unchanged; callers branch on the values 0 to 3 described at the field.
	 */
	public int getBlackflag()
	{
		return blackflag;
	}

	public void setBlackflag(int blackflag)
	{
		this.blackflag = blackflag;
	}

	public String getTotalcar() {
		return totalcar;
	}

	public void setTotalcar(String totalcar) {
		this.totalcar = totalcar;
	}

	public String getTotaldriver() {
		return totaldriver;
	}

	public void setTotaldriver(String totaldriver) {
		this.totaldriver = totaldriver;
	}

	public String getFreightpaid() {
		return freightpaid;
	}

	public void setFreightpaid(String freightpaid) {
		this.freightpaid = freightpaid;
	}

	public String getFreightunpaid() {
		return freightunpaid;
	}

	public void setFreightunpaid(String freightunpaid) {
		this.freightunpaid = freightunpaid;
	}
}
