/*
 * Holds login and navigation context, including credentials, user types, a page name and an
 * optional list of managed users built through addManagedUser.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class CDVAppContextModel {
	public boolean login;
	public String destinationPath;
	public int  userType;
	public String username;
	public String password;
	public boolean rememberMe;
	public String pageName;
	public int    expectedUserType;
	public ArrayList<CDVManagedUserModel> managedUsers;
	
	/**
	 * Creates the list on first use, so managedUsers stays null until the first call. Entries keep
	 * call order, and duplicates are not checked.
	 */
	public void addManagedUser(String username, int userType) {
		if (this.managedUsers == null) {
			this.managedUsers = new ArrayList<CDVManagedUserModel>();
		}
		
		CDVManagedUserModel managedUser = new CDVManagedUserModel();
		managedUser.username = username;
		managedUser.userType = userType;
		this.managedUsers.add(managedUser);
	}
	
	public static class CDVManagedUserModel implements Serializable {
		public String username;
		public int userType;
	}
}
