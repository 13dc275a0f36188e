/*
 * Lists the words returned by getListWordToefl_B2 and filters them by the search text of the
 * parent FragmentCollectionWord. onCreateView gives the parent a search observer. onViewCreated
 * builds the list and starts the database query. The query result fills mListAdvancedWord and is
 * also copied into mListAdvancedWordOrigin, which every search filters from. The adapter reads
 * mListAdvancedWord through its IWordAdvanced callbacks, so a filter result reaches the screen by
 * replacing that field and calling notifyDataSetChanged. Tapping a row hands the word to
 * HomeActivity to show in a dialog.
 */
package com.lanteria.wordofday.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.adapter.WordAdvancedAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.model.WordToefl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdvancedWord extends Fragment implements Filterable {

    private WordAdvancedAdapter advancedAdapter;
    private RecyclerView rcAdvanceWord;
    private LinearLayout layoutNoAdvancedWord;
    private int mSelectedPos;
    /**
     * The list the adapter shows. Filtering replaces this reference with a new list rather than
     * editing it in place.
     */
    List<WordToefl> mListAdvancedWord;
    /**
     * Unfiltered copy of the last query result. Every search starts from it, so an empty query
     * brings back all words.
     */
    List<WordToefl> mListAdvancedWordOrigin;

    /**
     * Holds the database subscription so it can be dropped once it errors or completes.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast assumes this fragment is a page of FragmentCollectionWord. Subscribing here
        // means the page receives search text even when the parent's page callback ran before this
        // child existed.
        FragmentCollectionWord fragmentCollectionWord = (FragmentCollectionWord)getParentFragment();
        fragmentCollectionWord.startSubscribeToPublishSubject(searchWord());
        return inflater.inflate(R.layout.fragment_advance_word,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        fetchListAdvancedWord();
    }

    private void initView(View view) {
        rcAdvanceWord = view.findViewById(R.id.rc_advanced_word);
        layoutNoAdvancedWord = view.findViewById(R.id.ll_no_advanced_word);
    }

    private void initRecyclerView(){
        // Both lists are created before the adapter, so its callbacks never read a null list.
        mListAdvancedWord = new ArrayList<>();
        mListAdvancedWordOrigin = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        advancedAdapter = new WordAdvancedAdapter(new WordAdvancedAdapter.IWordAdvanced() {
            @Override
            public WordToefl getWordAdvance(int pos) {
                return mListAdvancedWord.get(pos);
            }

            @Override
            public int getWordAdvanceCount() {
                return mListAdvancedWord.size();
            }

            @Override
            public void onWordAdvanceSelected(int pos) {
                mSelectedPos = pos;
                // getActivity returns null once the fragment is detached, so the dialog is only
                // requested while it is attached.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (homeActivity != null) {
                    homeActivity.showWordAdvanceDialog(mListAdvancedWord.get(pos));
                }
            }
        });
        rcAdvanceWord.setLayoutManager(linearLayoutManager);
        rcAdvanceWord.setAdapter(advancedAdapter);
        rcAdvanceWord.setHasFixedSize(true);
    }

    private void fetchListAdvancedWord() {
        DatabaseAdapter2 adapter2 = new DatabaseAdapter2(getContext());
        // The query runs on the io scheduler, and results are delivered on the main thread, where
        // the views can be touched.
        disposable.add(adapter2.getListWordToefl_B2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<WordToefl>>() {
                    @Override
                    public void onNext(List<WordToefl> wordToefls) {
                        mListAdvancedWord.clear();
                        mListAdvancedWord.addAll(wordToefls);
                        // The copy is taken after the refill, so it holds exactly the new result
                        // and is unaffected when a filter later swaps mListAdvancedWord.
                        mListAdvancedWordOrigin = new ArrayList<>(mListAdvancedWord);
                        // An empty result shows the no-words layout in place of the list.
                        if (mListAdvancedWord.size() == 0) {
                            layoutNoAdvancedWord.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoAdvancedWord.setVisibility(View.GONE);
                            advancedAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutNoAdvancedWord.setVisibility(View.VISIBLE);
                        // clear() on a CompositeDisposable drops the finished subscription but
                        // leaves the container open for later adds, unlike dispose().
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
                }));
    }

    /**
     * Returns a fresh observer on each call for the parent to subscribe to the search box. Only
     * onNext does any work; errors and completion are ignored.
     */
    public DisposableObserver<String> searchWord() {
        return new DisposableObserver<String>() {
            @Override
            public void onNext(String query) {
                getFilter().filter(query);
            }

            @Override
            public void onError(Throwable e) {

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
                // The parent sends an empty string through getFilter directly when it leaves the
                // all-words tab; this page gets text only through searchWord.
                String query = constraint.toString();
                List<WordToefl> filterList = new ArrayList<>();
                // An empty query copies the whole origin list.
                if (query.isEmpty()) {
                    filterList = new ArrayList<>(mListAdvancedWordOrigin);
                } else {
                    // The match is a case-insensitive substring test: the query "Ab" matches the
                    // word "fabric", because "fabric" contains "ab".
                    for (WordToefl wordToefl : mListAdvancedWordOrigin) {
                        if (wordToefl.getWordName().toLowerCase().contains(query.toLowerCase())) {
                            filterList.add(wordToefl);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            // Filter calls performFiltering on a worker thread and publishResults on the UI
            // thread, so the adapter is only notified on the UI thread.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the reference changes. The adapter picks up the new list because its
                // callbacks read the field on every call.
                mListAdvancedWord = (ArrayList<WordToefl>) results.values;
                advancedAdapter.notifyDataSetChanged();
            }
        };
    }
}
