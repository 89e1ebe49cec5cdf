/*
 * A fixed pair of ids that snsLogin stores as the logged-in user.
 */
package com.dornero.android;

public class SkynetUser {
	public final String userID;
	public final String username;

	public SkynetUser(String userID, String username) {
		this.userID = userID;
		this.username = username;
	}
}
