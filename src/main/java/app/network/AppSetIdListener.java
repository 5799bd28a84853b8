package app.network;

import android.util.Log;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Locale;

import app.model.AppSetIdFetcher;
import app.model.AppSetIdTask;

/**
 * A listener for handling the AppSetId return information. Stores the ID
 * and starts the follow-up task on a new thread.
 */
public final class AppSetIdListener implements OnSuccessListener {
	public final AppSetIdFetcher.Callback target;

	public AppSetIdListener(AppSetIdFetcher.Callback target) {
		super();
		this.target = target;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result is expected to be an AppSetIdInfo; any other type throws ClassCastException.
		AppSetIdInfo appSetIdInfo = (AppSetIdInfo) result;
		int scope = appSetIdInfo.getScope();
		String id = appSetIdInfo.getId();
		TapjoyLog.log("TJAppSetId", String.format(Locale.ENGLISH, "Scope: %d. AppSetId: %s", scope, id), Log.DEBUG);
		// The ID is stored before the thread starts, so the task sees it.
		SdkSettings.appSetId = id;
		new Thread(new AppSetIdTask(target)).start();
	}
}
