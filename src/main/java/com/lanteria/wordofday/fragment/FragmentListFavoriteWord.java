/*
 * Shows the words marked as favorite, keeps that list in step with favorite changes, and narrows
 * it by search keywords from the parent collection fragment. The database load fills
 * mListFavoriteWord, which the adapter reads through callbacks. It also fills a copy in
 * mListFavoriteWordOrigin that every filter pass reads. Changes from this fragment's detail dialog
 * or from addFavoriteWord update both lists in place: an unfavorited word is removed by id, and a
 * newly favorited one is put at the front. tvNofavorite is shown when the unfiltered set is empty
 * after a load or a removal, and hidden when a word is added.
 */
package com.lanteria.wordofday.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.adapter.WordAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.interfaces.IFavoriteChange;
import com.lanteria.wordofday.model.WordInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentListFavoriteWord extends Fragment implements Filterable {

    private RecyclerView rcFavWord;
    /**
     * Empty-state text that the load, removals and additions toggle.
     */
    private TextView tvNofavorite;
    WordAdapter wordAdapter;
    List<WordInfo> mListFavoriteWord;
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Full favorite set used for searching; a CopyOnWriteArrayList, so the filter's worker thread
     * can iterate it while the main thread adds or removes words.
     */
    List<WordInfo> mListFavoriteWordOrigin; // Use for store original data

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a FragmentCollectionWord; it receives the observer from searchWord so
        // that each published keyword re-filters this list.
        FragmentCollectionWord parentFragment = (FragmentCollectionWord) getParentFragment();
        parentFragment.startSubscribeToPublishSubject(searchWord());
        return inflater.inflate(R.layout.fragment_list_fav_word, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        // initView must run first so initRecyclerView can attach the adapter to rcFavWord; the
        // load then creates dbHelper, which the dialog callback writes through.
        fetchFavoriteListWord();
    }

    private void initView(View view) {
        rcFavWord = view.findViewById(R.id.rc_fav_word);
        tvNofavorite = view.findViewById(R.id.tv_no_favorite);
    }

    private void initRecyclerView() {
        mListFavoriteWord = new ArrayList<>();
        // Both lists start empty, so getCountWord returns zero until the load delivers.
        mListFavoriteWordOrigin = new CopyOnWriteArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        wordAdapter = new WordAdapter(new WordAdapter.IWordLearn() {
            @Override
            public WordInfo getWord(int position) {
                return mListFavoriteWord.get(position);
            }

            @Override
            public int getCountWord() {
                return mListFavoriteWord.size();
            }

            @Override
            public void onWordItemClick(final int position) {
                mSelectedWordPos = position;
                // The id and word go into fields rather than locals, so the dialog callback acts
                // on the most recently tapped word.
                mWordIdSelected = mListFavoriteWord.get(position).getWordId();
                mWordInfoSelected = mListFavoriteWord.get(position);
                HomeActivity callback = (HomeActivity) getActivity();
                if (callback != null) {
                    callback.showWordDetailDialog(mListFavoriteWord.get(position), new IFavoriteChange() {
                        @Override
                        public void onFavoriteChange(int favoriteStatus) {
                            // Remove word from favorite list
                            if (favoriteStatus == WordInfo.WORD_STATE_NOT_FAV) {
                                // The new status is written to the database first, then the word
                                // is dropped by id from both the shown and the full list.
                                dbHelper.updateWordStatus(mWordIdSelected, favoriteStatus);
                                handleUserChangeFavoriteState(mWordIdSelected);
                            } else if (favoriteStatus == WordInfo.WORD_STATE_FAV) {
                                // User add favorite
                                dbHelper.updateWordStatus(mWordIdSelected, favoriteStatus);
                                // The stored word is marked favorite and put at the front of both
                                // lists; only the inserted row is animated, and the empty text is
                                // hidden because the list now holds a word.
                                mWordInfoSelected.setWordStatus(favoriteStatus);
                                mListFavoriteWord.add(0, mWordInfoSelected);
                                wordAdapter.notifyItemInserted(0);
                                mListFavoriteWordOrigin.add(0, mWordInfoSelected);
                                tvNofavorite.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
        rcFavWord.setLayoutManager(layoutManager);
        rcFavWord.setAdapter(wordAdapter);
        rcFavWord.setHasFixedSize(true);
    }

    /**
     * Each list is searched separately because the shown list may be a filtered subset whose
     * indexes differ from the full one; -1 means not found, and only the first entry with a
     * matching id is removed. Example: full ids [5, 9, 12] filtered to [9]; removing 9 deletes
     * index 0 from the shown list and index 1 from the full list, leaving [5, 12].
     */
    private void handleUserChangeFavoriteState(long wordId) {
        int indexRemoveInMainList = -1, indexRemoveInOriginList = -1;

        // Find word exist in mListFavoriteWord to remove
        for (int i = 0; i < mListFavoriteWord.size(); i++) {
            if (mListFavoriteWord.get(i).getWordId() == wordId) {
                indexRemoveInMainList = i;
                break;
            }
        }
        // If exist main list, remove word out of list and then notify item removed for adapter
        if (indexRemoveInMainList != -1) {
            mListFavoriteWord.remove(indexRemoveInMainList);
            // notifyItemRemoved animates just that row out instead of redrawing the whole list.
            wordAdapter.notifyItemRemoved(indexRemoveInMainList);
        }

        // Find word exist in mListFavoriteWordOrigin to remove (We need original list to keep doing search)
        for (int i = 0; i < mListFavoriteWordOrigin.size(); i++) {
            if (mListFavoriteWordOrigin.get(i).getWordId() == wordId) {
                indexRemoveInOriginList = i;
                break;
            }
        }
        if (indexRemoveInOriginList != -1) {
            mListFavoriteWordOrigin.remove(indexRemoveInOriginList);
        }
        // The empty text follows the full set, not the shown list, so a search with no matches
        // does not show it.
        if (mListFavoriteWordOrigin.isEmpty()) tvNofavorite.setVisibility(View.VISIBLE);
    }

    private void fetchFavoriteListWord() {
        // Kept in a field because the dialog callback writes status changes through it.
        dbHelper = new DatabaseAdapter(getContext());
        disposable.add(
                dbHelper.getListWordByFavStatus(WordInfo.WORD_STATE_FAV)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<WordInfo>>() {
                            @Override
                            public void onNext(List<WordInfo> wordInfos) {
                                mListFavoriteWord.clear();
                                mListFavoriteWord.addAll(wordInfos);
                                // The filter's worker thread reads a snapshot of this list.
                                mListFavoriteWordOrigin = new CopyOnWriteArrayList<>(mListFavoriteWord);
                                // With no favorites the empty text is shown and the adapter is
                                // left as is; otherwise the text is hidden and all rows are
                                // redrawn.
                                if (mListFavoriteWord.size() == 0) {
                                    tvNofavorite.setVisibility(View.VISIBLE);
                                } else {
                                    tvNofavorite.setVisibility(View.GONE);
                                    wordAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getContext(),
                                        getResources().getString(R.string.error_load_list_word), Toast.LENGTH_SHORT).show();
                                // Clears the finished load's subscription and leaves the container
                                // usable.
                                if (!disposable.isDisposed()) {
                                    disposable.clear();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (!disposable.isDisposed()) {
                                    disposable.clear();
                                }
                            }
                        })
        );
    }

    /*============== Search word in home screen =================*/
    public DisposableObserver<String> searchWord() {
        // Each keyword re-runs the filter; errors and completion from the keyword stream are
        // ignored.
        return new DisposableObserver<String>() {
            @Override
            public void onNext(String keyword) {
                getFilter().filter(keyword);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String keyword = constraint.toString();
                List<WordInfo> listFilter = new ArrayList<>();
                if (keyword.isEmpty()) {
                    listFilter = new ArrayList<>(mListFavoriteWordOrigin);
                } else {
                    for (WordInfo wordInfo : mListFavoriteWordOrigin) {
                        if (wordInfo.getWordName()
                                .toLowerCase()
                                .contains(keyword.toLowerCase()))
                        {
                            listFilter.add(wordInfo);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = listFilter;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and replaces the shown list by reference; later
                // additions and removals then work on this filtered list.
                mListFavoriteWord = (ArrayList) results.values;
                wordAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Position, id and word of the last tapped row; the dialog callback reads the id and the word
     * when it reports a change.
     */
    int mSelectedWordPos;
    long mWordIdSelected;
    WordInfo mWordInfoSelected;
    /**
     * Created in fetchFavoriteListWord, so it is set only after the view has been created.
     */
    private DatabaseAdapter dbHelper;

    // Applies a favorite status change made elsewhere to this list
    public void addFavoriteWord(WordInfo wordInfo, int favoriteStatus) {
        // Status values other than the two favorite states change nothing. Unlike a change from
        // this fragment's own dialog, this method writes nothing to the database.
        if (favoriteStatus == WordInfo.WORD_STATE_NOT_FAV) {
            // Remove favorite word
            handleUserChangeFavoriteState(wordInfo.getWordId());
        } else if (favoriteStatus == WordInfo.WORD_STATE_FAV) {
            // The word goes to the front of both lists with no check for an existing entry, and
            // the whole list is redrawn.
            mListFavoriteWord.add(0, wordInfo);
            wordAdapter.notifyDataSetChanged();
            mListFavoriteWordOrigin.add(0, wordInfo);
            tvNofavorite.setVisibility(View.GONE);
        }
    }
}
