/*
 * Hosts four word lists as ViewPager2 pages with matching tabs, and routes the text of one shared
 * SearchView to the selected page. Each page offers a DisposableObserver through searchWord.
 * startSubscribeToPublishSubject drops the current subscription and subscribes the given observer
 * to a debounced stream built from the SearchView, so only the most recently subscribed page
 * receives text. The page callback finds pages in the child fragment manager by their type, since
 * their order there need not match tab order. handleAddFavoriteWord uses the same lookup to
 * forward favorite changes to the favorites page.
 */
package com.lanteria.wordofday.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.model.WordInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentCollectionWord extends Fragment {

    /**
     * Page indexes used by createFragment, the tab titles and the page callback. All three must
     * use the same order, or a tab would show one list's title over another list.
     */
    private static final int POS_LIST_ALL_WORD = 0;
    private static final int POS_LIST_FAV_WORD = 1;
    private static final int POS_LIST_USER_WORD = 2;
    private static final int POS_LIST_ADVANCE_WORD =3;

    /**
     * Must equal the number of page indexes above, because getItemCount reports it and
     * createFragment returns null for any other position.
     */
    private static final int NUM_COLLECTIONS_WORD = 4;

    ViewPager2 mViewPager2;
    CollectionWordAdapter collectionWordAdapter;
    /**
     * Holds the single live search subscription. startSubscribeToPublishSubject and onDestroyView
     * both clear it.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public SearchView searchView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_word, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView = view.findViewById(R.id.search_view);

        mViewPager2 = view.findViewById(R.id.pager_collection);

        // Building the adapter with this fragment makes the pages child fragments, which is why
        // they are looked up through getChildFragmentManager.
        collectionWordAdapter = new CollectionWordAdapter(this);
        mViewPager2.setAdapter(collectionWordAdapter);


        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Child fragments are not kept in page order, so the target page is searched among them
                List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                int fragListSize = fragmentList.size();
                Fragment fragment1 = null;
                Fragment fragment2 = null;
                Fragment fragment3 = null;
                // Slots 1 to 3 are read only when present. The all-words tab is found by its type,
                // since a dropped and rebuilt child no longer sits at slot 0.
                FragmentListAllWord fragmentListAllWord = null;
                for (Fragment child : fragmentList) {
                    if (child instanceof FragmentListAllWord) fragmentListAllWord = (FragmentListAllWord) child;
                }
                // Only slots 1 to 3 are inspected for the other pages. For example, if the
                // favorites page was created second, it sits at slot 1 and is found as fragment1.
                if (fragListSize > 1) {
                    fragment1 = fragmentList.get(1);
                }
                if (fragListSize > 2) {
                    fragment2 = fragmentList.get(2);
                }
                if (fragListSize > 3) {
                    fragment3 = fragmentList.get(3);
                }

                // When the page is first selected the child may not exist yet, so the subscription
                // is skipped; the child subscribes itself when its view is created.
                if (position == POS_LIST_ALL_WORD) {
                    if (fragmentListAllWord != null){
                        startSubscribeToPublishSubject(fragmentListAllWord.searchWord());
                    }
                } else if (position == POS_LIST_FAV_WORD) {
                    // Clears the all-words filter on leaving that tab, when that child exists.
                    if (fragmentListAllWord != null) fragmentListAllWord.getFilter().filter("");
                    // The favorites page is tried at slots 1, 2 and 3 in turn, and the first match
                    // is subscribed. If none matches, startSubscribeToPublishSubject is not called
                    // and the previous subscription keeps receiving text.
                    if (fragment1 instanceof FragmentListFavoriteWord) {
                        FragmentListFavoriteWord fragmentListFavoriteWord = (FragmentListFavoriteWord) fragment1;
                        startSubscribeToPublishSubject(fragmentListFavoriteWord.searchWord());
                    }else if(fragment2 instanceof FragmentListFavoriteWord){
                        FragmentListFavoriteWord favoriteWord2 = (FragmentListFavoriteWord) fragment2;
                        startSubscribeToPublishSubject(favoriteWord2.searchWord());
                    }
                    else if(fragment3 instanceof FragmentListFavoriteWord){
                        FragmentListFavoriteWord favoriteWord3 = (FragmentListFavoriteWord) fragment3;
                        startSubscribeToPublishSubject(favoriteWord3.searchWord());
                    }
                } else if (position == POS_LIST_USER_WORD) {
                    if (fragmentListAllWord != null) fragmentListAllWord.getFilter().filter("");
                    // Same lookup for the created-words page: the first slot holding that type is
                    // subscribed, and nothing changes when none does.
                    if (fragment1 instanceof FragmentListWordFromUser) {
                        FragmentListWordFromUser fragmentListWordFromUser = (FragmentListWordFromUser) fragment1;
                        startSubscribeToPublishSubject(fragmentListWordFromUser.searchWord());
                    } else if (fragment2 instanceof FragmentListWordFromUser) {
                        FragmentListWordFromUser fragmentListWordFromUser2 = (FragmentListWordFromUser) fragment2;
                        startSubscribeToPublishSubject(fragmentListWordFromUser2.searchWord());
                    } else if (fragment3 instanceof FragmentListWordFromUser) {
                        FragmentListWordFromUser fragmentListWordFromUser3 = (FragmentListWordFromUser) fragment3;
                        startSubscribeToPublishSubject(fragmentListWordFromUser3.searchWord());
                    }
                } else if (position == POS_LIST_ADVANCE_WORD){
                    if (fragmentListAllWord != null) fragmentListAllWord.getFilter().filter("");
                    // Same lookup for the advanced page. That page also subscribes itself from its
                    // own onCreateView.
                    if (fragment1 instanceof  FragmentAdvancedWord){
                        FragmentAdvancedWord fragmentAdvancedWord = (FragmentAdvancedWord) fragment1;
                        startSubscribeToPublishSubject(fragmentAdvancedWord.searchWord());
                    } else if (fragment2 instanceof FragmentAdvancedWord){
                        FragmentAdvancedWord fragmentAdvancedWord2 = (FragmentAdvancedWord) fragment2;
                        startSubscribeToPublishSubject(fragmentAdvancedWord2.searchWord());
                    } else if (fragment3 instanceof FragmentAdvancedWord){
                        FragmentAdvancedWord fragmentAdvancedWord3 = (FragmentAdvancedWord) fragment3;
                        startSubscribeToPublishSubject(fragmentAdvancedWord3.searchWord());
                    }
                }
            }
        });

        TabLayout mTabLayout = view.findViewById(R.id.tab_layout);

        // Tab titles use the same page indexes as createFragment. Positions outside 0 to 3 keep an
        // empty title.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager2, (tab, position) -> {
            switch (position) {
                case POS_LIST_ALL_WORD:
                    tab.setText("All Words");
                    break;
                case POS_LIST_FAV_WORD:
                    tab.setText("Favorites");
                    break;
                case POS_LIST_USER_WORD:
                    tab.setText("Created Words");
                    break;
                case POS_LIST_ADVANCE_WORD:
                    tab.setText("Advanced Words");
                    break;
            }
        });
        // The tabs only get their titles and follow page swipes once the mediator is attached.
        tabLayoutMediator.attach();
    }

    public class CollectionWordAdapter extends FragmentStateAdapter {

        public CollectionWordAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns null for any position outside 0 to 3. getItemCount keeps positions inside
            // that range.
            switch (position) {
                case POS_LIST_ALL_WORD:
                    return new FragmentListAllWord();
                case POS_LIST_FAV_WORD:
                    return new FragmentListFavoriteWord();
                case POS_LIST_USER_WORD:
                    return new FragmentListWordFromUser();
                case POS_LIST_ADVANCE_WORD:
                    return new FragmentAdvancedWord();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return NUM_COLLECTIONS_WORD;
        }

    }

    public static class RxSearchObservable {
        public static Observable<String> fromView(SearchView searchView) {
            // Each call builds a new subject. setOnQueryTextListener replaces the SearchView's
            // previous listener, so the subject from an earlier call stops receiving text.
            PublishSubject<String> subject = PublishSubject.create();

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting sends the text like typing does and keeps the stream open, so
                    // further typing still filters.
                    subject.onNext(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves the SearchView's default handling of text changes in
                    // place, while submit returns true to mark the submit as handled here.
                    subject.onNext(newText);
                    return false;
                }
            });
            return subject;
        }
    }

    /**
     * Replaces the earlier subscriptions, which would get no more text anyway because fromView
     * replaces the listener.
     */
    public void startSubscribeToPublishSubject(DisposableObserver<String> disposableObserver) {
        Log.i("RX","start subcribing!");
        // The old subscription must be cleared before the new one is added; otherwise the previous
        // page's observer would stay subscribed alongside the new one.
        compositeDisposable.clear();
        // A value passes only after 300 ms without new text: typing "c", "ca", "cat" quickly sends
        // just "cat". distinctUntilChanged then drops a repeat, such as "cat" followed by "cat",
        // and switchMap passes each value on unchanged. The observer receives its values on the
        // main thread, so pages can update their views.
        compositeDisposable.add(RxSearchObservable.fromView(searchView)
                .debounce(300, TimeUnit.MILLISECONDS) // 300ms
                .distinctUntilChanged()
                .switchMap(s -> Observable.just(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver));
    }

    /**
     * Forwards a favorite change to the favorites page, searching slots 1 to 3 and stopping at the
     * first match. Slot 0 is never checked, and if no favorites child sits in those slots the
     * change is silently dropped.
     */
    public void handleAddFavoriteWord(WordInfo wordInfo,int favoriteStatus) {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        int fragListSize = fragmentList.size();
        Fragment fragment1 = null;
        Fragment fragment2 = null;
        Fragment fragment3 = null;
        if (fragListSize > 1) {
            fragment1 = fragmentList.get(1);
            if (fragment1 instanceof FragmentListFavoriteWord){
                FragmentListFavoriteWord fragmentListFavoriteWord = (FragmentListFavoriteWord) fragment1;
                fragmentListFavoriteWord.addFavoriteWord(wordInfo,favoriteStatus);
                return;
            }
        }
        if (fragListSize > 2) {
            fragment2 = fragmentList.get(2);
            if (fragment2 instanceof FragmentListFavoriteWord){
                FragmentListFavoriteWord fragmentListFavoriteWord = (FragmentListFavoriteWord) fragment2;
                fragmentListFavoriteWord.addFavoriteWord(wordInfo,favoriteStatus);
                return;
            }
        }
        if (fragListSize > 3) {
            fragment3 = fragmentList.get(3);
            if (fragment3 instanceof FragmentListFavoriteWord){
                FragmentListFavoriteWord fragmentListFavoriteWord = (FragmentListFavoriteWord) fragment3;
                fragmentListFavoriteWord.addFavoriteWord(wordInfo,favoriteStatus);
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() keeps the container usable, so a new subscription can be
        // added if the view is created again for this same fragment instance.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
