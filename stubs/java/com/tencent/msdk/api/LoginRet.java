package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MSDK's login record (a sign-in service). */
public class LoginRet {
	public int flag;
	public String desc = "";
	public int platform;
	public String open_id = "";
	public String user_id = "";
	public String pf = "";
	public String pf_key = "";
	public List<TokenRet> token = new ArrayList<>();

	void copyTo(LoginRet other) {
		other.flag = flag;
		other.desc = desc;
		other.platform = platform;
		other.open_id = open_id;
		other.user_id = user_id;
		other.pf = pf;
		other.pf_key = pf_key;
		other.token = new ArrayList<>(token);
	}
}
