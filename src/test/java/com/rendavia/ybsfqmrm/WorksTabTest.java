/*
 * Exercises the works tab of MainActivity: the works square, the recognition wall and the case
 * where no works exist. The works square is a two-column grid paged by scrolling and reloaded by
 * pull-to-refresh, and the recognition wall is ordered by AI marks. Tests seed the fake server's
 * data through db() before launching and open the tab with worksPage. They then scroll, pull and
 * tap, reading the adapters' data and the intents that were started. Each step waits, because the
 * lists fill only once the server answers.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.adapter.RvWorksSquareAdapter;
import com.rendavia.ybsfqmrm.fragment.WorksFragment;
import com.rendavia.ybsfqmrm.fragment.WorksRecognitionFragemt;
import com.rendavia.ybsfqmrm.fragment.WorksSquareFragment;

import org.junit.Test;

public class WorksTabTest extends MainScreenTestBase {

    MainActivity main;

    /** Twelve more works (ids 900..911) shared and on the wall, so the lists have two pages. */
    void twoPagesOfWorks() throws Exception {
        JsonArray works = db().getAsJsonArray("works");
        for (int k = 0; k < 12; k++) {
            // deepCopy keeps the new id and points off the stored first work, which stays the
            // oldest entry.
            JsonObject copy = works.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 900 + k);
            // Marks rise with the id, 50 for id 900 up to 94 for id 911, so 911 has the best mark
            // of the copies and the wall test expects it first.
            copy.addProperty("ai_points", 50 + k * 4);
            // An empty praisers list leaves every copy unliked, so only the original works can
            // show a red heart.
            copy.add("praisers", new JsonArray());
            works.add(copy);
        }
    }

    <T extends Fragment> T worksPage(Class<T> type) throws Exception {
        main = launch();
        main.llWorks.performClick();
        // The tab's fragments may not exist right after the click, so the lookup waits until one
        // of the asked type is present.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static void showLast(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void worksSquarePagesByScrollingAndOpensAWork() throws Exception {
        login(PHONE);
        twoPagesOfWorks();
        // Index 0 of the stored array is the earliest work, which the newest-first square shows at
        // the end of page 2.
        String oldest = db().getAsJsonArray("works").get(0).getAsJsonObject().get("id").getAsString();
        WorksSquareFragment square = worksPage(WorksSquareFragment.class);
        waitFor(() -> square.adapter.getItemCount() >= 10);
        assertEquals(2, ((GridLayoutManager) square.rvList.getLayoutManager()).getSpanCount());
        assertEquals("911", square.adapter.getData().get(0).getCp_id());
        showLast(square.rvList);
        // Scrolling to the last row loads page 2; 14 rows means both pages are in.
        waitFor(() -> square.adapter.getItemCount() == 14);
        assertEquals(oldest, square.adapter.getData().get(13).getCp_id());

        // the user liked the oldest work only
        showLast(square.rvList);
        // Appending page 2 moved the end of the list, so scroll again and wait until row 13 has a
        // view holder.
        waitFor(() -> square.rvList.findViewHolderForAdapterPosition(13) != null);
        ImageView heart = ((RvWorksSquareAdapter.ViewHolder) square.rvList.findViewHolderForAdapterPosition(13)).imgPraised;
        // The Robolectric shadow gives the resource a drawable was created from, which tells the
        // red heart from the gray one.
        assertEquals(R.mipmap.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart = ((RvWorksSquareAdapter.ViewHolder) square.rvList.findViewHolderForAdapterPosition(12)).imgPraised;
        assertEquals(R.mipmap.heart_gray, shadowOf(heart.getDrawable()).getCreatedFromResId());
        square.rvList.findViewHolderForAdapterPosition(13).itemView.performClick();
        Intent detail = started(main);
        assertEquals("WorksDetailActivity", target(detail));
        assertEquals(Integer.parseInt(oldest), detail.getIntExtra("cp_id", 0));

        // a pull starts again at page 1, where a newly shared work now comes first
        JsonObject fresh = db().getAsJsonArray("works").get(3).getAsJsonObject().deepCopy();
        // Id 950 is above every seeded id, so the fresh work sorts first once page 1 is fetched
        // again.
        fresh.addProperty("id", 950);
        db().getAsJsonArray("works").add(fresh);
        // The pull only starts when the list is at its top, as the refresh layout checks whether
        // its content can still scroll up.
        square.rvList.scrollToPosition(0);
        waitFor(() -> true);
        drag(square.crlRefresh, 400);
        waitFor(() -> "950".equals(square.adapter.getData().get(0).getCp_id()));
    }

    @Test
    public void recognitionWallPagesAndOpensAWorkByItsId() throws Exception {
        twoPagesOfWorks();
        WorksRecognitionFragemt wall = worksPage(WorksRecognitionFragemt.class);
        // The works tab's fragment is the first entry of tabManager.fragments; its tab strip and
        // pager hold the two lists.
        WorksFragment works = (WorksFragment) main.tabManager.fragments[0];
        assertEquals("作品广场 | 作品表彰墙 | ", text(works.stlTab));
        ((android.view.ViewGroup) works.stlTab.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, works.vpDetail.getCurrentItem());
        waitFor(() -> wall.adapter.getItemCount() >= 10);
        showLast(wall.rvList);
        waitFor(() -> wall.adapter.getItemCount() == 14);
        // best marks first
        assertEquals("911", wall.adapter.getData().get(0).getId());
        for (int k = 1; k < 14; k++) {
            assertTrue(Integer.parseInt(wall.adapter.getData().get(k - 1).getAi_points()) >= Integer.parseInt(wall.adapter.getData().get(k).getAi_points()));
        }
        wall.rvList.scrollToPosition(0);
        waitFor(() -> wall.rvList.findViewHolderForAdapterPosition(0) != null);
        wall.rvList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(911, started(main).getIntExtra("cp_id", 0));

        works.rootView.findViewById(R.id.img_ai).performClick();
        assertEquals("AiEvaluationActivity", target(started(main)));
    }

    @Test
    public void emptyListsStayEmpty() throws Exception {
        // Adding under an existing name replaces the works array, so the server has none to
        // return.
        db().add("works", new JsonArray());
        WorksSquareFragment square = worksPage(WorksSquareFragment.class);
        settle();
        drag(square.crlRefresh, 400);
        settle();
        WorksRecognitionFragemt wall = (WorksRecognitionFragemt) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorksRecognitionFragemt).findFirst().get();
        assertEquals(0, square.adapter.getItemCount());
        assertEquals(0, wall.adapter.getItemCount());
        // Empty answers leave both page counters at their first page, even after a pull.
        assertTrue(square.page == 1 && wall.page == 1);
    }
}
