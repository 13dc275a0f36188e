/*
 * Shows the words a user has created in a RecyclerView, loaded from DatabaseAdapter on a
 * background thread, and lets the user search, add, edit and delete them and attach a photo taken
 * with the camera or picked through a chooser. Two lists are kept: mListUserWordAddedOrigin holds
 * every loaded word, and mListUserWordAdded holds what the adapter shows, which the Filter
 * rebuilds from the full list each time the parent fragment's search stream emits text. One form
 * layout serves both creating and editing. mWordAction, the selected position and id, and the
 * image fields carry the user's choice from the add button or the detail dialog to the save and
 * delete handlers, and resetLayoutNewWord clears them afterwards. A picked or taken image is
 * decoded, previewed, resized and kept as PNG bytes with an orientation code until the word is
 * saved.
 */
package com.lanteria.wordofday.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.adapter.WordAddedAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.model.WordAdded;
import com.lanteria.wordofday.ultils.AssetFileUlti;
import com.lanteria.wordofday.ultils.Constant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements Filterable so the parent's search text can narrow the shown list without touching the
 * full one.
 */
public class FragmentListWordFromUser extends Fragment implements Filterable {

    private RecyclerView rcCreatedWord;
    private ImageButton btnAddWord;
    private LinearLayout layoutNoWord;

    /**
     * Views of the create/edit form, which stays hidden until the add button or the detail
     * dialog's edit button opens it.
     */
    private RelativeLayout layoutNewWord;
    private EditText edWordName, edWordDescription;
    private ImageButton btnDeleteWord, btnSaveWord, btnRemoveImage;
    private ImageView imgChosen, imgEmpty;
    private TextView tvMessageWordNameEmpty;

    private DatabaseAdapter mDbHelper;

    /**
     * Holds the database subscription, which is cleared when that stream completes or fails.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private WordAddedAdapter mWordAddAdapter;
    /**
     * The adapter reads items by position from mListUserWordAdded, while mListUserWordAddedOrigin
     * is the unfiltered list that filtering starts from; saves and deletes keep the two in step by
     * word id.
     */
    private List<WordAdded> mListUserWordAdded, mListUserWordAddedOrigin;

    /**
     * Selects which path createOrUpdateWord takes; with UNDEFINE a save only resets the form.
     */
    enum WORD_ACTION {
        WORD_ACTION_CREATE_NEW,
        WORD_ACTION_EDIT,
        WORD_ACTION_UNDEFINE
    }

    private WORD_ACTION mWordAction = WORD_ACTION.WORD_ACTION_UNDEFINE;
    /**
     * Index into mListUserWordAdded, not into the unfiltered list; it is -1 while no word is
     * selected or while the filter hides the selected word, whose id mSelectedWordId keeps.
     */
    private int mSelectedWordPos;
    /**
     * Database id of the selected word, or -1 when none is selected; removeWord does nothing while
     * it is negative.
     */
    private long mSelectedWordId = -1;

    /**
     * Image bytes to save with the word. They are PNG data from handleImagePicked, the stored
     * bytes while editing, or null after the image is removed or the form is reset.
     */
    private byte[] mImageByteArr;
    /**
     * Orientation code from AssetFileUlti, saved together with the bytes; it is 0 when there is no
     * image.
     */
    private int mImgOrientCode;
    /**
     * Absolute path of the file the camera was asked to write into; onActivityResult reads the
     * photo back from it.
     */
    private String mPhotoTakenPath = null;

    /**
     * Returns a new Filter on each call. Filter runs performFiltering off the main thread and
     * publishResults on it, and publishResults replaces the shown list.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the word name; for example, the
                // query "Ap" keeps "apple" and "grape" but not "pear".
                String charString = charSequence.toString();
                List<WordAdded> listWordFilter = new ArrayList<>();
                if (charString.isEmpty()) {
                    // An empty query still copies the full list, so later removals from the shown
                    // list don't change the full one.
                    listWordFilter = new ArrayList<>(mListUserWordAddedOrigin);

                } else {
                    for (WordAdded wordAdded : mListUserWordAddedOrigin) {
                        if (wordAdded.getWordName().toLowerCase().contains(charString.toLowerCase())) {
                            listWordFilter.add(wordAdded);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = listWordFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mListUserWordAdded = (ArrayList<WordAdded>) filterResults.values;
                // The selected word is found again by its id in the new list.
                mSelectedWordPos = -1;
                // If the selected id is not in the new list, pos stays -1, and edit and delete
                // then leave the shown list alone.
                for (int i = 0; i < mListUserWordAdded.size(); i++) {
                    if (mListUserWordAdded.get(i).getWordId() == mSelectedWordId) mSelectedWordPos = i;
                }
                // The whole list may have changed, so the adapter is refreshed as a whole.
                mWordAddAdapter.notifyDataSetChanged();
            }
        };
    }

    public FragmentListWordFromUser() {
        // Required empty public constructor
    }

    /**
     * Subscribes searchWord's observer to the parent's search subject, so each text it publishes
     * runs the filter; the parent fragment must be a FragmentCollectionWord for the cast to
     * succeed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((FragmentCollectionWord) getParentFragment()).startSubscribeToPublishSubject(searchWord());

        return inflater.inflate(R.layout.fragment_create_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initRecyclerView();
        fetchUserListWord();
    }

    private void initView(View view) {
        rcCreatedWord = view.findViewById(R.id.rc_added_word);
        btnAddWord = view.findViewById(R.id.btn_add_word);
        layoutNoWord = view.findViewById(R.id.ll_no_word_added);
        layoutNewWord = view.findViewById(R.id.layout_add_new_word);
        // The form starts hidden.
        layoutNewWord.setVisibility(View.GONE);
        btnDeleteWord = view.findViewById(R.id.btnDeleteWord);
        btnSaveWord = view.findViewById(R.id.btnSaveWord);
        tvMessageWordNameEmpty = view.findViewById(R.id.tvMessageWordNameEmpty);
        edWordName = view.findViewById(R.id.edWordName);
        edWordDescription = view.findViewById(R.id.edWordDescription);
        imgEmpty = view.findViewById(R.id.imgEmpty);

        imgChosen = view.findViewById(R.id.imgChosen);

        btnRemoveImage = view.findViewById(R.id.btnRemoveImage);

        // Tapping the empty-image placeholder starts the permission check and the choice of photo
        // source.
        imgEmpty.setOnClickListener(v -> selectImageAction());

        // Opens the form in create mode. It relies on the last resetLayoutNewWord having cleared
        // the selection and image fields.
        btnAddWord.setOnClickListener(v -> {
            mWordAction = WORD_ACTION.WORD_ACTION_CREATE_NEW;
            layoutNewWord.setVisibility(View.VISIBLE);
        });

        // Only drops the image from the form; a word's stored image changes only when the word is
        // saved.
        btnRemoveImage.setOnClickListener(v -> {
            imgChosen.setImageDrawable(null);
            imgChosen.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.VISIBLE);
            btnRemoveImage.setVisibility(View.GONE);
            mImgOrientCode = 0;
            mImageByteArr = null;
        });

        btnSaveWord.setOnClickListener(v -> createOrUpdateWord());

        // Deleting uses the selection set through the detail dialog, then closes and clears the
        // form.
        btnDeleteWord.setOnClickListener(v -> {
            removeWord();
            resetLayoutNewWord();
        });

        TextView btn_close = view.findViewById(R.id.tv_close_layout_add_word);
        // Closing discards the form without saving.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLayoutNewWord();
            }
        });
    }

    /**
     * The adapter keeps no list of its own. It reads the count and the items through these
     * callbacks from mListUserWordAdded, so replacing that field, as the filter does, takes effect
     * at the next notify.
     */
    private void initRecyclerView() {
        mListUserWordAdded = new ArrayList<>();
        // The full list is a CopyOnWriteArrayList because the filter iterates it on a worker
        // thread while the main thread may add or remove words.
        mListUserWordAddedOrigin = new CopyOnWriteArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mWordAddAdapter = new WordAddedAdapter(new WordAddedAdapter.IWordAdded() {
            @Override
            public WordAdded getUserWordAdded(int position) {
                return mListUserWordAdded.get(position);
            }

            @Override
            public int getUserWordCount() {
                return mListUserWordAdded.size();
            }

            // Both the position in the shown list and the id are recorded, because the position
            // alone goes stale when the filter rebuilds the list.
            @Override
            public void onUserWordSelected(int position) {
                mSelectedWordPos = position;
                mSelectedWordId = mListUserWordAdded.get(position).getWordId();
                showWordInfoDialog(mListUserWordAdded.get(position));
            }
        });
        rcCreatedWord.setLayoutManager(manager);
        rcCreatedWord.setAdapter(mWordAddAdapter);
    }

    /**
     * Shows one word's name, description and image in a dialog, and its edit button opens the form
     * in edit mode for that word. The image is decoded from the stored bytes and orientation code,
     * and the image view is hidden when decoding gives null.
     */
    private void showWordInfoDialog(WordAdded wordAdded) {
        View dialogView = getLayoutInflater().inflate(R.layout.word_added_detail_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        TextView tvName = dialogView.findViewById(R.id.tv_word_added_name);
        TextView tvInfo = dialogView.findViewById(R.id.tv_word_added_info);
        ImageView imgInfo = dialogView.findViewById(R.id.img_word_add_info);
        ImageView btnEdit = dialogView.findViewById(R.id.btn_edit_word);
        btnEdit.setOnClickListener(view -> {
            mWordAction = WORD_ACTION.WORD_ACTION_EDIT;
            editWord(wordAdded);
            alertDialog.dismiss();
        });
        TextView tvClose = dialogView.findViewById(R.id.tv_close_word_add_dialog);
        tvClose.setOnClickListener(view -> alertDialog.dismiss());

        tvName.setText(wordAdded.getWordName());
        tvInfo.setText(wordAdded.getWordDescription());
        Bitmap bitmap = AssetFileUlti.getBitmap(wordAdded.getImageByreArr(),
                wordAdded.getImgOrientCode());
        if (bitmap != null) {
            imgInfo.setVisibility(View.VISIBLE);
            Glide.with(imgInfo).load(bitmap).centerCrop().into(imgInfo);
        } else {
            imgInfo.setVisibility(View.GONE);
        }
        alertDialog.show();
    }

    private void editWord(WordAdded wordAdded) {
        // Loading the image state here means that saving without changing the picture keeps the
        // stored one.
        mImageByteArr = wordAdded.getImageByreArr();
        mImgOrientCode = wordAdded.getImgOrientCode();
        edWordName.setText(wordAdded.getWordName());
        // A null description becomes an empty field, so saving afterwards writes an empty string.
        if (wordAdded.getWordDescription() != null) {
            edWordDescription.setText(wordAdded.getWordDescription());
        } else {
            edWordDescription.setText("");
        }
        Bitmap bitmap = AssetFileUlti.getBitmap(wordAdded.getImageByreArr(),
                wordAdded.getImgOrientCode());
        if (bitmap != null) {
            // The preview is loaded at most 600 by 600 and center-cropped; the bytes that will be
            // saved are not affected.
            Glide.with(imgChosen)
                    .load(bitmap)
                    .apply(new RequestOptions().override(600, 600))
                    .centerCrop().into(imgChosen);
            imgChosen.setVisibility(View.VISIBLE);
            btnRemoveImage.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.GONE);
        } else {
            imgChosen.setVisibility(View.GONE);
            btnRemoveImage.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.VISIBLE);
        }
        // The delete button appears only in edit mode; create mode leaves it hidden after a reset.
        btnDeleteWord.setVisibility(View.VISIBLE);
        layoutNewWord.setVisibility(View.VISIBLE);
    }

    private void fetchUserListWord() {
        // mDbHelper is kept for later create, update and delete calls, while this query runs on a
        // second DatabaseAdapter. The list is read on the io scheduler and delivered on the main
        // thread.
        mDbHelper = new DatabaseAdapter(getActivity());
        DatabaseAdapter databaseAdapter = new DatabaseAdapter(getContext());
        Observable<List<WordAdded>> observable = databaseAdapter.getListWordAddedByUser();
        disposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<WordAdded>>() {
                    @Override
                    public void onNext(List<WordAdded> listWordAdded) {
                        // clear and addAll keep the same list object that the adapter callbacks
                        // read.
                        mListUserWordAdded.clear();
                        mListUserWordAdded.addAll(listWordAdded);

                        // A fresh copy, so filtering or deleting from the shown list does not
                        // change the full list; the filter's worker thread reads a snapshot of it.
                        mListUserWordAddedOrigin = new CopyOnWriteArrayList<>(mListUserWordAdded);

                        // With no words, the "no word" layout is shown and the adapter is not
                        // notified.
                        if (mListUserWordAdded.size() == 0) {
                            layoutNoWord.setVisibility(View.VISIBLE);
                        } else {
                            layoutNoWord.setVisibility(View.GONE);
                            mWordAddAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // clear disposes the subscriptions it holds but leaves the composite
                        // usable for later adds.
                        if (!disposable.isDisposed()) {
                            disposable.clear();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (!disposable.isDisposed()) {
                            Log.i("FETCH", "DONE");
                            disposable.clear();
                        }
                    }
                }));
    }

    /**
     * Checks the name, writes to the database according to mWordAction, and mirrors the change in
     * both lists. Every path except the empty-name one ends by resetting the form.
     */
    private void createOrUpdateWord() {
        String wordName = edWordName.getText().toString();
        // A name made only of spaces counts as empty. The message shows for 4000 ms and the form
        // stays open with its content.
        if (wordName.trim().equals("")) {
            tvMessageWordNameEmpty.setText(getResources().getString(R.string.notify_word_name_empty));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMessageWordNameEmpty.setText("");
                }
            }, 4000);
            return;
        }
        String wordDescription = edWordDescription.getText().toString();

        if (mWordAction == WORD_ACTION.WORD_ACTION_CREATE_NEW) {
            long wordId = mDbHelper.createNewWord(wordName, wordDescription,
                    mImageByteArr, mImgOrientCode);
            // A negative id counts as a failed insert and leaves both lists and the view
            // unchanged, with no message.
            if (wordId >= 0) {
                // Separate WordAdded objects go to index 0 of both lists, and the adapter is told
                // of a single insert at 0.
                mListUserWordAdded.add(0, new WordAdded(wordId, wordName, wordDescription,
                        mImageByteArr, mImgOrientCode));
                mListUserWordAddedOrigin.add(0, new WordAdded(wordId, wordName, wordDescription,
                        mImageByteArr, mImgOrientCode));
                mWordAddAdapter.notifyItemInserted(0);
                layoutNoWord.setVisibility(View.GONE);
            }
        } else if (mWordAction == WORD_ACTION.WORD_ACTION_EDIT) {
            // mSelectedWordPos is the word's place in the currently shown (possibly filtered)
            // list, -1 when the filter hides it; the full list is matched by id instead.
            long wordId = mSelectedWordId;
            boolean result = mDbHelper.updateUserWordAdded(
                    wordId,
                    wordName,
                    wordDescription,
                    mImageByteArr,
                    mImgOrientCode);
            if (result) {
                if (mSelectedWordPos >= 0) mListUserWordAdded.set(mSelectedWordPos,
                        new WordAdded(wordId, wordName, wordDescription,
                                mImageByteArr, mImgOrientCode));
                updateWordFromListOrigin(wordId,
                        new WordAdded(wordId, wordName, wordDescription,
                                mImageByteArr, mImgOrientCode));
                if (mSelectedWordPos >= 0) mWordAddAdapter.notifyItemChanged(mSelectedWordPos);
            } else {
                // A failed update leaves both lists as they were and only shows an error toast.
                Toast.makeText(getContext(),
                        getResources().getString(R.string.error_happen),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The reset clears mWordAction, the selection and the image, so a further save requires
        // reopening the form.
        resetLayoutNewWord();
    }

    /**
     * Replaces the first entry of the full list whose id matches and leaves the list unchanged
     * when none matches. For example, with ids [7, 3, 5] and wordId 3, index 1 is replaced.
     */
    private void updateWordFromListOrigin(long wordId, WordAdded wordAdded) {
        int indexToUpdate = -1;
        for (int i = 0; i < mListUserWordAddedOrigin.size(); i++) {
            if (mListUserWordAddedOrigin.get(i).getWordId() == wordId) {
                indexToUpdate = i;
                break;
            }
        }
        if (indexToUpdate != -1) {
            mListUserWordAddedOrigin.set(indexToUpdate, wordAdded);
        }
    }

    private void removeWord() {
        // With no selected word, as in create mode, nothing is deleted and no toast is shown.
        if (mSelectedWordId < 0) return;
        long wordId = mSelectedWordId;
        boolean result = mDbHelper.removeUserWordAdded(wordId);
        if (result) {
            // Removing from the shown list first (unless the filter hides the word) and then from
            // the full list by id keeps both in step even when a filter is active.
            if (mSelectedWordPos >= 0) {
                mListUserWordAdded.remove(mSelectedWordPos);
                // Uses the same index just removed; mSelectedWordPos is reset only afterwards, by
                // resetLayoutNewWord.
                mWordAddAdapter.notifyItemRemoved(mSelectedWordPos);
            }
            Toast.makeText(getContext(), getResources().getString(R.string.remove_success),
                    Toast.LENGTH_SHORT).show();
            removeWordFromListOrigin(wordId);
            // The "no word" layout follows the shown list, so it also appears when the filter
            // hides every remaining word.
            if (mListUserWordAdded.size() == 0) {
                layoutNoWord.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.error_happen),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the first full-list entry with the given id, found by index, and does nothing if the
     * id is absent.
     */
    private void removeWordFromListOrigin(long wordId) {
        int posToRemove = -1;
        for (int i = 0; i < mListUserWordAddedOrigin.size(); i++) {
            if (mListUserWordAddedOrigin.get(i).getWordId() == wordId) {
                posToRemove = i;
                break;
            }
        }
        if (posToRemove != -1) {
            mListUserWordAddedOrigin.remove(posToRemove);
        }
    }

    /**
     * Hides the form and returns all form state to its starting values. Close, save and delete all
     * end here, so afterwards no word is selected and no image or photo path is pending.
     */
    private void resetLayoutNewWord() {
        layoutNewWord.setVisibility(View.GONE);
        edWordName.setText("");
        edWordDescription.setText("");
        imgChosen.setImageDrawable(null);
        imgChosen.setVisibility(View.GONE);
        imgEmpty.setVisibility(View.VISIBLE);
        btnRemoveImage.setVisibility(View.GONE);
        btnDeleteWord.setVisibility(View.GONE);
        mWordAction = WORD_ACTION.WORD_ACTION_UNDEFINE;
        mSelectedWordPos = -1;
        mSelectedWordId = -1;
        mImageByteArr = null;
        mImgOrientCode = 0;
        mPhotoTakenPath = null;
    }

    /**
     * Offers camera, gallery or cancel only when both CAMERA and WRITE_EXTERNAL_STORAGE are
     * granted. Otherwise it asks for both, and onRequestPermissionsResult calls back here once the
     * first is granted.
     */
    private void selectImageAction() {
        if (AssetFileUlti.checkPer(getActivity(), Manifest.permission.CAMERA)
                && AssetFileUlti.checkPer(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] options = new String[]{
                    getResources().getString(R.string.action_take_photo),
                    getResources().getString(R.string.action_pick_gallery),
                    getResources().getString(R.string.action_cancel)
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.add_photo));
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the option index: 0 opens the camera, 1 the gallery, and 2 (cancel)
                    // only dismisses the dialog.
                    if (which == 0) {
                        takePicture();
                    } else if (which == 1) {
                        pickImageIntent();
                    }
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, Constant.REQ_WRITE_STORAGE_PERMISSION);
        }
    }

    /**
     * Starts the camera only when some activity can handle the capture intent. The camera writes
     * the full image into a file shared through FileProvider, whose path createImageFilePath
     * records.
     */
    private void takePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File file = null;
            try {
                file = createImageFilePath();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(getContext(), getResources().getString(R.string.error_happen),
                        Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (file != null) {
                // The authority string must match a FileProvider the app declares, or
                // getUriForFile throws.
                Uri imgPickUri = FileProvider.getUriForFile(getContext(),
                        getResources().getString(R.string.authority), file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgPickUri);
                // The result returns to onActivityResult under REQ_TAKE_PHOTO.
                startActivityForResult(takePictureIntent, Constant.REQ_TAKE_PHOTO);
            }
        }

    }

    /**
     * Creates an empty .jpg in a WordOfDay folder at the external storage root. The name is JPEG_,
     * the current date and time as yyyyMMdd_HHmmss, an underscore, then characters added by
     * createTempFile, so two photos taken in the same second still get different files.
     */
    private File createImageFilePath() throws IOException {
        File image;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format
                (new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        String path = Environment.getExternalStorageDirectory() + "/WordOfDay";
        File storageDir = new File(path);
        // mkdirs also creates missing parents. Its result is not checked, so a failure surfaces as
        // an IOException from createTempFile, which takePicture reports with a toast.
        if (!storageDir.exists()) {
            new File(path).mkdirs();
        }
        image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Remember the path so the taken photo can be read back
        mPhotoTakenPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Turns either a camera file path or a picked Uri into a bitmap, previews it, and stores
     * resized PNG bytes and an orientation code for saving. A path takes precedence over a Uri.
     * Uris from the authority checked below are decoded from their stream, and other Uris are
     * first resolved to a file path.
     */
    private void handleImagePicked(Uri fileUri, String imgPath) {
        String pathFromUri = null;
        Bitmap bitmap = null;
        if (imgPath != null) {
            pathFromUri = imgPath;
        } else if ("com.google.android.apps.photos.contentprovider".equals(fileUri.getAuthority())) {
            InputStream in = null;
            try {
                in = getContext().getContentResolver().openInputStream(fileUri);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                        // The path is still resolved after the stream closes because the
                        // orientation code below is read from a file path.
                        pathFromUri = AssetFileUlti.getPathFromInputStreamUri(getContext(), fileUri);
                    } catch (IOException e) {
                        // do nothing
                    }
                }
            }
        } else {
            pathFromUri = getImagePathFromUri(fileUri);
            bitmap = BitmapFactory.decodeFile(pathFromUri, null);
        }
        // A second decode from the path covers a stream that gave no bitmap. If that also fails,
        // an error toast is shown and the previous image bytes stay as they were.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(pathFromUri, null);
            if (bitmap == null) {
                Toast.makeText(getContext(),
                        getResources().getString(R.string.error_happen),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Glide.with(imgChosen).
                load(bitmap).apply(new RequestOptions().override(600, 600))
                .centerCrop().into(imgChosen);
        imgChosen.setVisibility(View.VISIBLE);
        btnRemoveImage.setVisibility(View.VISIBLE);
        imgEmpty.setVisibility(View.GONE);

        //resize and keep image data for saving the word.
        Bitmap resized = AssetFileUlti.resize(bitmap, Constant.IMG_REL_MAX_WIDTH,
                Constant.IMG_REL_MAX_HEIGHT);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.PNG, 100, stream);
        mImageByteArr = stream.toByteArray();

        // The orientation code comes from the file path, so it is saved alongside the bytes and
        // applied when the word is shown.
        mImgOrientCode = AssetFileUlti.getOrientationCode(pathFromUri);
    }

    /**
     * Lets the user pick any image type through a chooser; the chosen Uri returns under
     * REQ_PICK_IMG_INTENT.
     */
    private void pickImageIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Select Picture"), Constant.REQ_PICK_IMG_INTENT);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for CAMERA, is checked. selectImageAction tests both permissions
        // again and asks again if storage is still denied.
        if (requestCode == Constant.REQ_WRITE_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectImageAction();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick changes nothing. A camera result carries no Uri, so the
        // recorded file path is used instead.
        if (requestCode == Constant.REQ_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            handleImagePicked(null, mPhotoTakenPath);
        } else if (requestCode == Constant.REQ_PICK_IMG_INTENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri fileUri = data.getData();
                handleImagePicked(fileUri, null);
            }
        }
    }

    /**
     * Maps a content Uri to a file path by cases: external-storage documents, MediaStore image
     * Uris, downloads documents, non-document Uris, and other documents looked up by media id. A
     * lookup that finds nothing returns the empty string.
     */
    private String getImagePathFromUri(Uri imageUri) {
        String imagePath = "";

        if (AssetFileUlti.isExternalStorageDocument(imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            // A document id has the form volume:relative/path; for example, "primary:DCIM/a.jpg"
            // gives the external storage root plus "/DCIM/a.jpg".
            String[] split = docId.split(":");
            String type = split[0];
            if ("primary".equalsIgnoreCase(type)) {
                return Environment.getExternalStorageDirectory() + "/"
                        + split[1];
            }

            String SDcardpath;
            // For another volume, the second media directory is taken as the card, and its path up
            // to "Android" as the card root; for example, "/storage/X/Android/media/app" gives
            // "/storage/X/". With one media directory the code falls through to the final document
            // case.
            File[] external = getContext().getExternalMediaDirs();
            if (external.length > 1) {
                SDcardpath = external[1].getAbsolutePath();
                SDcardpath = SDcardpath.substring(0,
                        SDcardpath.indexOf("Android"));
                return SDcardpath + split[1];
            }
        } else if (imageUri.getPath() != null
                && imageUri.getPath().contains("external/images/media")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(imageUri,
                    proj, null, null, null);
            // Reads the DATA column of the first row; with no row, the empty string is returned.
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor
                        .getColumnIndexOrThrow(proj[0]));
            }
            cursor.close();
            return imagePath;
        } else if (AssetFileUlti.isDownloadsDocument(imageUri)) {
            imagePath = AssetFileUlti.getFilePath(getContext(), imageUri);

            // getFilePath's result is treated as a file name inside the public Download folder.
            if (imagePath != null){
                imagePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + imagePath;
            }else{
                String id = DocumentsContract.getDocumentId(imageUri);
                // A raw: id is itself an absolute path and is returned only when that file exists.
                if (id.startsWith("raw:")) {
                    id = id.replaceFirst("raw:", "");
                    File file = new File(id);
                    if (file.exists())
                        return id;
                }

                String[] contentUriPrefixesToTry = new String[]{
                        "content://downloads/public_downloads",
                        "content://downloads/my_downloads",
                        "content://downloads/all_downloads"
                };
                // Each downloads prefix is tried with the id parsed as a number. A non-numeric id
                // throws, which is caught, and the next prefix is tried.
                for (String contentUriPrefix : contentUriPrefixesToTry) {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                        String result = AssetFileUlti.getDataColumn(getContext(), contentUri, null, null);
                        if (result != null) return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // When every lookup fails, the content is copied into a cache file and that copy's
                // path is returned.
                String fileName = AssetFileUlti.getFileName(getContext(), imageUri);
                File cacheDir = AssetFileUlti.getDocumentCacheDir(getContext());
                File file = AssetFileUlti.generateFileName(fileName, cacheDir);
                if (file != null) {
                    imagePath = file.getAbsolutePath();
                    AssetFileUlti.saveFileFromUri(getContext(), imageUri, imagePath);
                }
            }
            return imagePath;
        }

        // A plain content Uri, not a document, is read through a copy of its content.
        if (!DocumentsContract.isDocumentUri(getContext(), imageUri)) {
            return AssetFileUlti.getPathFromInputStreamUri(getContext(), imageUri);
        }
        // Any other document: resolve it through its media id
        String wholeID = DocumentsContract.getDocumentId(imageUri);
        // The part of the document id after its first colon (the whole id without one) is used
        // either as a DCIM path or as a MediaStore _ID.
        String id = wholeID.substring(wholeID.indexOf(':') + 1);
        // An id containing DCIM is taken as a path under the external storage root.
        if (id.contains("DCIM")) {
            imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + id;
        } else {
            String[] column = {MediaStore.Images.Media.DATA};

            // Otherwise the id is a MediaStore _ID; for example, "image:42" queries _ID = 42, and
            // a missing row leaves the empty string.
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
                    sel, new String[]{id}, null);

            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return imagePath;
    }

    /**
     * Builds the observer the parent subscribes to its search subject. Each emitted string becomes
     * a filter query, and errors and completion are ignored.
     */
    public DisposableObserver<String> searchWord() {
        return new DisposableObserver<String>() {
            @Override
            public void onNext(String character) {
                // Each emission creates a fresh Filter and starts it; the shown list changes only
                // when publishResults runs on the main thread.
                getFilter().filter(character);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

}
