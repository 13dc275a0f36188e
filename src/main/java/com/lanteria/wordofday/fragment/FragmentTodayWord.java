/*
 * Shows a word of the day, drawn from one of four word lists, together with a quote over a
 * wallpaper. onViewCreated runs initView, getWordOfDay and bindingView in that order. initView
 * finds the views and attaches the sound and favorite click handlers. getWordOfDay reads saved
 * settings through TinyDB and fills the shared wordDayInfo, quote and quoteAuthor fields, which
 * bindingView then copies onto the views. The click handlers and handleFavoriteChange read the
 * activeListWordOfDayId and wordDayInfo that getWordOfDay sets, and the favorite toggle writes the
 * new state to the database at once.
 */
package com.lanteria.wordofday.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.model.UserSettingInfo;
import com.lanteria.wordofday.model.WordAdded;
import com.lanteria.wordofday.model.WordDayInfo;
import com.lanteria.wordofday.model.WordInfo;
import com.lanteria.wordofday.model.WordToefl;
import com.lanteria.wordofday.ultils.AssetFileUlti;
import com.lanteria.wordofday.ultils.Constant;
import com.lanteria.wordofday.ultils.OtherUltils;
import com.lanteria.wordofday.ultils.TinyDB;
import com.misavo.crop.NativeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentTodayWord extends Fragment {
    /**
     * Holds the saved list and active word ids plus every field shown on screen; filled in
     * getWordOfDay, read by bindingView and both click handlers, and changed in place by the
     * favorite toggle.
     */
    WordDayInfo wordDayInfo;
    UserSettingInfo userSettingInfo;
    /**
     * One index into two parallel string arrays, so the sentence array and the author array must
     * stay the same length and order.
     */
    private int activeQuoteId;
    private TextView tvWordName;
    private TextView tvWordType;
    private TextView tvWordDefinition;
    private TextView tvWordExample;
    private TextView tvWordTranscript;
    private ImageView btnWordSound;
    private ImageView imgWordDay;
    private ImageView imgBackground;
    String quote;
    String quoteAuthor;
    private TextView tvQuote;
    private TextView tvQuoteAuthor;
    private ImageView imgFavorite;
    // 0: all words, 1: favorite words, 2: words added by user, 3: TOEFL words
    int activeListWordOfDayId;
    private NativeView nativeView;
    /**
     * Word id to display; replaced by the first id of the chosen list when the saved id is not in
     * that list.
     */
    private int activeWordOfDayId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_today_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindingView writes to the views found here and reads the fields getWordOfDay fills, so
        // this call order is required.
        initView(view);
        getWordOfDay();
        bindingView();
    }

    private void initView(View view) {
        nativeView = view.findViewById(R.id.nv);
        tvWordName = view.findViewById(R.id.tv_word_day_name);
        tvWordType = view.findViewById(R.id.tv_word_day_type);
        tvWordDefinition = view.findViewById(R.id.tv_word_day_definition);
        tvWordExample = view.findViewById(R.id.tv_word_day_example);
        tvWordTranscript = view.findViewById(R.id.tv_word_day_pronun);

        imgBackground = view.findViewById(R.id.img_word_day_bg);
        btnWordSound = view.findViewById(R.id.btn_word_day_audio);
        // The audio source depends on the list: all and favorite words play the stored path
        // through HomeActivity, while TOEFL words are read from a file on storage; other list ids
        // play nothing. Any exception thrown here is caught and ignored.
        btnWordSound.setOnClickListener(v -> {
            try{
                if (activeListWordOfDayId == Constant.WOD_LIST_ALL_WORD_ID
                        || activeListWordOfDayId == Constant.WOD_LIST_FAVORITE_ID){
                    ((HomeActivity)getActivity()).playWordSound(wordDayInfo.getWordAudioPath());
                }
                else if (activeListWordOfDayId == Constant.WOD_LIST_ADVANCE_WORD_ID){
                    String storePath = OtherUltils.getStoreSD(getActivity() );
                    // With a stored audio name of "abandon", this gives storePath +
                    // "/toefl_words/toefl_words/audio/abandon.mp3".
                    String path = storePath + "/toefl_words/toefl_words/audio/" + wordDayInfo.getWordAudioPath() + ".mp3";
                    ((HomeActivity)getActivity()).playAudioFileInStorage(path);
                }

            }
            catch (Exception e){

            }
        });
        imgWordDay = view.findViewById(R.id.img_word_day);

        imgFavorite = view.findViewById(R.id.img_word_day_favorite);
        // favorite state: 2 = favorite, 1 = not favorite
        imgFavorite.setOnClickListener(v -> {
            // Any state other than WORD_STATE_FAV turns into WORD_STATE_FAV, so the toggle also
            // works on words whose state was never set to one of the two values.
            if (wordDayInfo.getFavoriteState() == WordInfo.WORD_STATE_FAV){
                wordDayInfo.setFavoriteState(WordInfo.WORD_STATE_NOT_FAV);
            }
            else wordDayInfo.setFavoriteState(WordInfo.WORD_STATE_FAV);

            // Passing true both refreshes the icon and saves the new state for wordDayInfo's word
            // id.
            handleFavoriteChange(true);

        });


        tvQuote = view.findViewById(R.id.tv_quote_content);
        tvQuoteAuthor = view.findViewById(R.id.tv_quote_author);
    }

    /**
     * Resolves the list to use and a word id valid in that list, then copies that word's fields
     * into wordDayInfo from the database that holds the list.
     */
    public void getWordOfDay() {
        DatabaseAdapter mDatabaseAdapter = new DatabaseAdapter(getContext());
        TinyDB tinyDB = new TinyDB(getContext());
        String json = tinyDB.getString("user_setting_info");
        // An empty stored string means nothing was saved yet, so default settings are used;
        // otherwise the JSON is turned back into a UserSettingInfo with Gson.
        if (json.equals("")){
            userSettingInfo = new UserSettingInfo();
        }
        else {
            Gson gson = new Gson();
            userSettingInfo = gson.fromJson(json, UserSettingInfo.class);
        }

        activeListWordOfDayId = tinyDB.getInt("active_list_word_day");
        if (activeListWordOfDayId == 0)
            activeListWordOfDayId = 0;

        //get quote
        activeQuoteId = tinyDB.getInt("quote_id");
        List<String> quoteList = Arrays.asList(getResources().getStringArray(R.array.arr_quote_sentence));
        List<String> quoteAuthorList = Arrays.asList(getResources().getStringArray(R.array.quote_author));
        // activeQuoteId must be a valid index into both arrays, or get throws
        // IndexOutOfBoundsException.
        quote = quoteList.get(activeQuoteId);
        quoteAuthor = quoteAuthorList.get(activeQuoteId);


        // Either an exception or a null result falls back to a WordDayInfo set to the all-words
        // list and the default word id.
        try {
            wordDayInfo = mDatabaseAdapter.getListWordDayInfo(activeListWordOfDayId);
        } catch (Exception e) {
            wordDayInfo = new WordDayInfo();
            wordDayInfo.setListWordId(Constant.WOD_LIST_ALL_WORD_ID);
            wordDayInfo.setActiveWordId(Constant.WOD_DEFAULT_WORD_ID);
        }


        if (wordDayInfo != null){
            activeWordOfDayId = wordDayInfo.getActiveWordId();
        }
        else {
            wordDayInfo = new WordDayInfo();
            wordDayInfo.setListWordId(Constant.WOD_LIST_ALL_WORD_ID);
            wordDayInfo.setActiveWordId(Constant.WOD_DEFAULT_WORD_ID);
            activeWordOfDayId = Constant.WOD_DEFAULT_WORD_ID;

        }


        //lit of words to get word of the day
        List<Integer> list = new ArrayList<>();
        // For any list id that matches none of the four branches, list stays empty.
        if (activeListWordOfDayId == Constant.WOD_LIST_ALL_WORD_ID){
            list = mDatabaseAdapter.getListIdAllWords();
        }
        else if (activeListWordOfDayId == Constant.WOD_LIST_FAVORITE_ID){
            list = mDatabaseAdapter.getListIdFavWords(WordInfo.WORD_STATE_FAV);
        }
        else if (activeListWordOfDayId == Constant.WOD_LIST_USER_CREATED_ID){
            list = mDatabaseAdapter.getListIdWordAddedByUser();
        }

        else if (activeListWordOfDayId == Constant.WOD_LIST_ADVANCE_WORD_ID){
            DatabaseAdapter2 databaseAdapter2 = new DatabaseAdapter2(getContext());
            list = databaseAdapter2.getListIdWordToefl_B2();
        }

        // Returning here leaves the word display fields unset by this method; bindingView still
        // runs with whatever wordDayInfo already holds.
        if (list.size() == 0){
            return;
        }

        //check if exist the word id of DB
        if (list.indexOf(activeWordOfDayId) == -1){
            activeWordOfDayId = list.get(0);
        }

        //get info of the word
        if (activeListWordOfDayId == Constant.WOD_LIST_ALL_WORD_ID
                || activeListWordOfDayId == Constant.WOD_LIST_FAVORITE_ID){
            // Only the all and favorite lists copy a thumbnail URI, favorite state and word id,
            // which the image display and favorite toggle rely on.
            WordInfo wordInfo = mDatabaseAdapter.getBasicWordInfo(activeWordOfDayId);
            if (wordInfo != null){
                wordDayInfo.setWordName(wordInfo.getWordName());
                wordDayInfo.setWordDefinition(wordInfo.getWordDefinition());
                wordDayInfo.setWordType(wordInfo.getWordType());
                wordDayInfo.setWordTranscript(wordInfo.getWordPronun());
                wordDayInfo.setWordImgUri(Uri.parse(wordInfo.getWordThumbnailPath()));
                wordDayInfo.setWordAudioPath(wordInfo.getWordAudioPath());
                wordDayInfo.setWordExample(wordInfo.getWordExample());
                wordDayInfo.setFavoriteState(wordInfo.getWordStatus());
                wordDayInfo.setWordId(wordInfo.getWordId());
            }
        }
        else if (activeListWordOfDayId == Constant.WOD_LIST_USER_CREATED_ID){
            // User-created words set no image URI, so bindingView falls through to decoding this
            // byte array with its orientation code.
            WordAdded wordAdded = mDatabaseAdapter.getUserWord(activeWordOfDayId);
            if (wordAdded != null){
                wordDayInfo.setWordName(wordAdded.getWordName());
                wordDayInfo.setWordDefinition(wordAdded.getWordDescription());
                wordDayInfo.setImageByreArr(wordAdded.getImageByreArr());
                wordDayInfo.setImgOrientCode(wordAdded.getImgOrientCode());

            }
        }
        else if (activeListWordOfDayId == Constant.WOD_LIST_ADVANCE_WORD_ID){
            DatabaseAdapter2 databaseAdapter2 = new DatabaseAdapter2(getContext());
            // TOEFL words set neither an image URI nor image bytes, so their image comes from the
            // byte-array branch with whatever wordDayInfo holds.
            WordToefl wordToefl = databaseAdapter2.getWord_B2_by_Id(activeWordOfDayId);
            if (wordToefl != null){
                wordDayInfo.setWordName(wordToefl.getWordName());
                wordDayInfo.setWordDefinition(wordToefl.getMeaning());
                wordDayInfo.setWordType(wordToefl.getPartOfSpeech());
                wordDayInfo.setWordTranscript(wordToefl.getTranscription());
                wordDayInfo.setWordAudioPath(wordToefl.getAudio());
                wordDayInfo.setWordExample(wordToefl.getExample_1());
            }
        }

    }

    public void bindingView() {
        // The wallpaper id from the settings is mapped to a drawable resource and loaded with
        // Glide.
        int resId = OtherUltils.getWallPaperResource(userSettingInfo.getWallPaperId());
        Glide.with(imgBackground)
                .load(resId)
                .into(imgBackground);

        tvWordName.setText(wordDayInfo.getWordName());
        tvWordType.setText(wordDayInfo.getWordType());
        tvWordDefinition.setText(wordDayInfo.getWordDefinition());
        tvWordTranscript.setText(wordDayInfo.getWordTranscript());
        // The example line is prefixed with "E.g. " only when non-empty; getWordExample must not
        // return null since equals is called on it.
        if (!wordDayInfo.getWordExample().equals("")){
            tvWordExample.setText("E.g. " + wordDayInfo.getWordExample());
        }


        //xu ly hinh
        if (userSettingInfo.isShouldShowWordImage()){
            if (wordDayInfo.getWordImgUri() != null) {
                Glide.with(imgWordDay).load(wordDayInfo.getWordImgUri())
                        .into(imgWordDay);
                imgWordDay.setVisibility(View.VISIBLE);
            }
            else{
                //user add word
                byte[] byteArr  = wordDayInfo.getImageByreArr();
                int orentCode = wordDayInfo.getImgOrientCode();
                Bitmap image = AssetFileUlti.getBitmap(byteArr, orentCode);

                if (image != null) {
                    Glide.with(imgWordDay).load(image)
                            .into(imgWordDay);
                    imgWordDay.setVisibility(View.VISIBLE);
                } else {
                    imgWordDay.setVisibility(View.GONE);
                }
            }
        }
        else {
            imgWordDay.setVisibility(View.GONE);
        }

        // false refreshes the icon only, without a database write.
        handleFavoriteChange(false);

        //set quote
        tvQuote.setText(quote);
        tvQuoteAuthor.setText(quoteAuthor);

    }

    /**
     * The heart is shown only for the all and favorite lists; its icon follows wordDayInfo's
     * favorite state, and a true flag also saves that state through updateWordStatus.
     */
    private void handleFavoriteChange(boolean shouldChangeAtDatabase){
        if (activeListWordOfDayId == Constant.WOD_LIST_ALL_WORD_ID
                || activeListWordOfDayId == Constant.WOD_LIST_FAVORITE_ID){
            imgFavorite.setVisibility(View.VISIBLE);
        }
        else {
            imgFavorite.setVisibility(View.GONE);
        }

        if (wordDayInfo != null){
            if (wordDayInfo.getFavoriteState() == WordInfo.WORD_STATE_FAV){
                imgFavorite.setImageResource(R.drawable.ic__favorite_chosen_24);
            }
            else {
                imgFavorite.setImageResource(R.drawable.ic_favorite_border_24);
            }
            if (shouldChangeAtDatabase){
                DatabaseAdapter mDatabaseAdapter = new DatabaseAdapter(getContext());
                mDatabaseAdapter.updateWordStatus(wordDayInfo.getWordId(), wordDayInfo.getFavoriteState());
            }

        }

    }

    @Override
    public void onDestroy() {
        // nativeView is released before the fragment's own teardown; it is null only if the view
        // was never created.
        if (nativeView != null)
            nativeView.destroy();
        super.onDestroy();
    }
}
