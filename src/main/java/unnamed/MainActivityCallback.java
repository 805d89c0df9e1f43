package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cynetro.attendanceapp.school.activity.MainActivity;
import cynetro.attendanceapp.school.receiver.InstallReceiver;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen's two answers: the assigned sections (as a {@link ScreenHandler}) and the update
 * check (as an {@link HttpCallback}), which also receives the downloaded package and installs it.
 */
public final class MainActivityCallback implements HttpCallback, ScreenHandler {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String value, boolean success) {
        ActivityMainBinding binding = activity.binding;
        binding.loader.setVisibility(View.GONE);
        // The list stays shown, empty on failure, so that a pull to refresh can load it again.
        binding.mainContainer.setVisibility(View.VISIBLE);
        String error;
        try {
            JSONArray sections = success ? new JSONObject(value).getJSONArray("data") : new JSONArray();
            if (sections.length() > 0) {
                binding.recyclerView.setAdapter(new SectionAdapter(activity, sections));
                return;
            }
            error = success ? "No sections assigned" : value;
        } catch (JSONException e) {
            error = "Could not read the sections: " + e.getMessage();
        }
        binding.recyclerView.setAdapter(null);
        binding.tvError.setText(error);
        binding.tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception error) {
        onResult("Could not load the sections: " + error.getMessage(), false);
    }

    /**
     * The version JSON: a versionCode above the installed one asks the user, and "Update" downloads
     * the package named by "apk" (resolved against the JSON's address) back into this callback.
     */
    @Override
    public void handleResponse(HttpResponse response) {
        HttpUrl url = response.raw.request().url();
        try {
            if (url.encodedPath().endsWith(".apk")) {
                install(response.body.readBytes());
                return;
            }
            JSONObject version = new JSONObject(response.body.readText());
            long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            if (version.getLong("versionCode") <= installed) {
                return;
            }
            String apk = url.resolve(version.getString("apk")).toString();
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("Update available")
                    .setMessage("Version " + version.optString("versionName") + " is available. Install it now?")
                    .setPositiveButton("Update", (dialog, which) -> new ToolbarBinding(activity, 4).send(apk, null, this))
                    .setNegativeButton("Later", null).show());
        } catch (Exception e) {
            Log.e("Update", "Update failed", e);
        }
    }

    @Override
    public void postFailure(IOException exception) {
        Log.e("Update", "Update failed", exception);
    }

    /**
     * Writes the package into a PackageInstaller session and commits it; InstallReceiver gets the
     * outcome.
     */
    private void install(byte[] apk) throws IOException {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (OutputStream out = session.openWrite("update.apk", 0, apk.length)) {
                out.write(apk);
                session.fsync(out);
            }
            Intent status = new Intent(activity, InstallReceiver.class);
            session.commit(PendingIntent.getBroadcast(activity, sessionId, status,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
        }
    }
}
