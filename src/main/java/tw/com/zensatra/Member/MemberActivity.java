/*
 * Loads the member list into a RecyclerView, lets the user narrow it by a search text, and returns
 * the tapped member's number to the calling activity. members always holds the list the adapter
 * currently shows. search replaces it and the item click reads from it, so a position always
 * refers to the visible rows. The button and the keyboard action both run the same search.
 */
package tw.com.zensatra.Member;

import MiroRio.RecyclerItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import tw.com.zensatra.App;
import tw.com.zensatra.BaseActivity;
import tw.com.zensatra.R;

/**
 * Member picker: lists all members, searches them, and returns the tapped one's "mem_num".
 */
public class MemberActivity extends BaseActivity {
    private EditText etSearch;
    private MemberAdapter memberAdapter;
    private ArrayList<Member> members;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("會員");

        etSearch = findViewById(R.id.etSearch);
        Button btnSearch = findViewById(R.id.btnSearch);
        RecyclerView mRecycleView = findViewById(R.id.mRecycleView);

        // The full list is loaded once here; later loads happen only through search.
        members = App.getmemberSQLiteOpenHelperBase().getSimpleMember();
        memberAdapter = new MemberAdapter(members, this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(memberAdapter);
        mRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The result intent carries only "mem_num"; RESULT_OK plus finish hands it
                        // to the caller's onActivityResult.
                        Intent data = new Intent();
                        data.putExtra("mem_num", members.get(position).getMem_num());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }));

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks every editor action as handled, including Enter, so the
                // keyboard's default action does not follow.
                search();
                return true;
            }
        });
    }

    /** An empty search shows every member again. */
    private void search() {
        // Trimming makes whitespace-only text count as empty, which reloads the full list.
        String text = etSearch.getText().toString().trim();
        if (text.isEmpty()) {
            members = App.getmemberSQLiteOpenHelperBase().getSimpleMember();
        } else {
            members = App.getmemberSQLiteOpenHelperBase().searchSimpleMember(text);
        }
        // The adapter is given the new list object and then notified so the rows redraw.
        memberAdapter.setDatas(members);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes without a result.
        if (item.getItemId() == android.R.id.home) {
            // No setResult is made on this path, so the caller receives RESULT_CANCELED.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
