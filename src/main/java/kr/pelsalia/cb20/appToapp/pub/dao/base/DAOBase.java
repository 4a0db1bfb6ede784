/*
 * Common base for messages passed between the apps. It keeps the command type and, in the
 * constructor, a snapshot of the version, server mode and log setting from the CB2AppToAppApi
 * singleton. Later changes to those settings do not affect objects that already exist.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.base;

import android.util.Log;

import kr.pelsalia.cb20.appToapp.pub.CB2AppToAppApi;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOServerMode;

public class DAOBase {
	protected String tag = getClass().getSimpleName();
	private DAOCmdType cmdType;
	private String version;
	private DAOServerMode serverMode;
	private boolean showLog = false;

	public DAOBase (DAOCmdType cmdType ) {
		this.cmdType = cmdType;
		version = CB2AppToAppApi.getInstance().getVersion();
		serverMode = CB2AppToAppApi.getInstance().getServerMode();
		showLog = CB2AppToAppApi.getInstance().getLogStatus();
		Log.i( tag, "serverMode:"+ CB2AppToAppApi.getInstance().getServerMode().name() );
	}

	public DAOCmdType getCmdType() {
		return cmdType;
	}

	public String getVersion() {
		return version;
	}

	public boolean getShowLog() {
		return showLog;
	}

	public DAOServerMode getServerMode() {
		return serverMode;
	}
}
