/*
 * Shows every word from the database in a scrolling list and narrows it by search keywords that
 * the parent collection fragment publishes. onCreateView subscribes to the keyword stream.
 * onViewCreated then builds the adapter and starts the load. The load fills mListAllWord, which
 * the adapter reads through callbacks, and keeps a full copy in mListAllWordOrigin. Each keyword
 * runs a filter over that copy and swaps the result in as the shown list. Tapping a row opens the
 * host activity's detail dialog, and a favorite change made there is written onto the tapped word
 * and passed up to the parent fragment.
 */
package com.lanteria.wordofday.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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

public class FragmentListAllWord extends Fragment
        implements Filterable
{
    private RecyclerView rcAllWord;
    WordAdapter wordAdapter;
    /**
     * The list the adapter shows; the load refills it in place, while each published filter result
     * replaces it with a new list object.
     */
    List<WordInfo> mListAllWord;
    /**
     * Holds the database load subscription; it is cleared when the load finishes or fails.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Every filter pass reads this list, so search results always come from the full loaded set
     * rather than from the previous result.
     */
    List<WordInfo> mListAllWordOrigin; // Use for store original data

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a FragmentCollectionWord; it receives the observer from searchWord so
        // that each published keyword re-filters this list.
        FragmentCollectionWord parentFragment = (FragmentCollectionWord) getParentFragment();
        parentFragment.startSubscribeToPublishSubject(searchWord());
        return inflater.inflate(R.layout.fragment_list_word, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcAllWord = view.findViewById(R.id.rc_all_word);
        // The adapter and the empty lists must exist before the load starts, because onNext writes
        // into mListAllWord and notifies wordAdapter.
        initRecyclerView();
        fetchListAllWord();
    }

    private void initRecyclerView() {
        mListAllWord = new ArrayList<>();
        mListAllWordOrigin = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The adapter pulls rows through these callbacks instead of holding a list, so it always
        // reads whichever list mListAllWord points to, including one swapped in by the filter.
        wordAdapter = new WordAdapter(new WordAdapter.IWordLearn() {
            @Override
            public WordInfo getWord(int position) {
                return mListAllWord.get(position);
            }

            @Override
            public int getCountWord() {
                return mListAllWord.size();
            }

            @Override
            public void onWordItemClick(final int position) {
                mSelectedWordPos = position;
                WordInfo wordInfo = mListAllWord.get(position);
                // Only a HomeActivity host is supported; when the fragment is detached,
                // getActivity returns null and the tap does nothing.
                HomeActivity callback = (HomeActivity) getActivity();
                if (callback != null) {
                    callback.showWordDetailDialog(mListAllWord.get(position), new IFavoriteChange() {
                        @Override
                        public void onFavoriteChange(int favoriteStatus) {
                            // The word is the one taken at click time, so a filter published
                            // while the dialog is open does not change which word this is.
                            wordInfo.setWordStatus(favoriteStatus);
                            FragmentCollectionWord parentFragment = (FragmentCollectionWord) getParentFragment();
                            parentFragment.handleAddFavoriteWord(wordInfo, favoriteStatus);
                        }
                    });
                }
            }
        });
        rcAllWord.setLayoutManager(layoutManager);
        rcAllWord.setAdapter(wordAdapter);
        rcAllWord.setHasFixedSize(true);
    }

    private void fetchListAllWord() {
        // The query runs on the io scheduler and its results arrive on the main thread, where the
        // lists and the adapter are touched.
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(getContext());
        disposable.add(
                databaseAdapter.getAllWord()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<WordInfo>>() {
                            @Override
                            public void onNext(List<WordInfo> wordInfos) {
                                // Clearing and refilling keeps the list object the adapter reads;
                                // the full copy is then rebuilt from it so later searches see the
                                // fresh data.
                                mListAllWord.clear();
                                mListAllWord.addAll(wordInfos);
                                mListAllWordOrigin = new ArrayList<>(mListAllWord);
                                wordAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(getContext(),
                                        getResources().getString(R.string.error_load_list_word), Toast.LENGTH_SHORT).show();
                                // clear disposes the held subscriptions but leaves the container
                                // usable, unlike dispose.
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
        // Each keyword builds a fresh filter and runs it; errors and completion from the keyword
        // stream are ignored.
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

    /**
     * Set on each row tap to the tapped position in the shown, possibly filtered, list.
     */
    int mSelectedWordPos;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String keyword = constraint.toString();
                List<WordInfo> listFilter = new ArrayList<>();
                if (keyword.isEmpty()) {
                    listFilter = new ArrayList<>(mListAllWordOrigin);
                } else {
                    for (WordInfo wordInfo : mListAllWordOrigin) {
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
                // Runs on the main thread; the filtered list replaces the shown one by reference,
                // and a full refresh redraws all rows.
                mListAllWord = (ArrayList) results.values;
                wordAdapter.notifyDataSetChanged();
            }
        };
    }
}
