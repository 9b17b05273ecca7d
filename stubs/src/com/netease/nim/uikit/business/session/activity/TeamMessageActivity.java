// Stand-in for NetEase uikit's team chat screen: shows the team, keeps a list of opened teams, and "结束会诊" opens the app's report
// of the consultation the app set for that team; no messages.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamMessageActivity extends Activity {

    public interface OnChangedListener {
        EventMsgBean onChanged();
    }

    private static final String REPORT = "com.jalrevia.huazhong.Activity.ConsultationReportActivity";
    private static final Map<String, List<String>> TEAMS = new HashMap<>();
    private static final Map<String, OnChangedListener> LISTENERS = new HashMap<>();
    private static String lastTeamId;

    /** The app sets it right after opening a team (an end notice, while in its chat): it is kept for that team. */
    public static void setOnChangedListener(OnChangedListener listener) {
        synchronized (TEAMS) {
            LISTENERS.put(lastTeamId, listener);
        }
    }

    /** Records teamId under account (the signed-in user's id) and opens the chat. */
    public static void start(Context context, String teamId, String account) {
        synchronized (TEAMS) {
            List<String> teams = TEAMS.get(account);
            if (teams == null) {
                teams = new ArrayList<>();
                TEAMS.put(account, teams);
            }
            if (!teams.contains(teamId)) {
                teams.add(teamId);
            }
            lastTeamId = teamId;
        }
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra("teamId", teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static List<String> getTeams(String account) {
        synchronized (TEAMS) {
            List<String> teams = TEAMS.get(account);
            return teams == null ? new ArrayList<String>() : new ArrayList<>(teams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView team = new TextView(this);
        team.setText("会诊群：" + getIntent().getStringExtra("teamId"));
        Button end = new Button(this);
        end.setText("结束会诊");
        end.setOnClickListener(v -> endConsultation());
        root.addView(team);
        root.addView(end);
        setContentView(root);
    }

    private void endConsultation() {
        OnChangedListener listener;
        synchronized (TEAMS) {
            listener = LISTENERS.get(getIntent().getStringExtra("teamId"));
        }
        EventMsgBean bean = listener == null ? null : listener.onChanged();
        if (bean == null) {
            Toast.makeText(this, "会诊信息缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent().setClassName(this, REPORT);
        // 1 (the side that started the team): report, finish, dismiss team; any other: the report alone.
        intent.putExtra("flag", bean.getFlag() == 1 ? 1 : 2);
        intent.putExtra("eventMsgBean", bean);
        startActivity(intent);
        finish();
    }
}
