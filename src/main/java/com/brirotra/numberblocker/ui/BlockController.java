/*
 * Main call-blocking screen: it shows whether blocking is activated and which block mode is
 * chosen, keeps the four mode radio buttons mutually exclusive and saves the choice in
 * preferences, and opens the dialogs that view and edit the stored list. The listener classes in
 * this package keep a reference back to this fragment and call its show methods or use its fields
 * numberAdapter, blacklistMode and database. numberAdapter is only set by showBlacklistDialog, so
 * the delete and add listeners that change it need that dialog to have been shown first. onCreate
 * may show a password dialog first, and onCreateView binds the views and starts ImportContactsTask
 * on a new thread.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.a.NumberEntry;
import com.brirotra.numberblocker.a.PlainRowAdapter;
import com.brirotra.numberblocker.a.SelectionAdapter;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.util.AppUtils;

import java.util.ArrayList;

/**
 * The fragment is itself the checked-change listener for the four block-mode radio buttons,
 * handled in onCheckedChanged.
 */
public final class BlockController extends SherlockFragment implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Set to true in onCreate and cleared by the first onResume after it.
	 */
	public static boolean firstResume = true;

	/**
	 * Both adapters are static and are rebuilt by every loadCallLog call, so they outlive the
	 * fragment and are shared by all instances; callLogAdapter stays null until loadCallLog has
	 * run.
	 */
	static ArrayAdapter<NumberEntry> callLogAdapter;
	static ArrayAdapter<NumberEntry> contactAdapter;
	/**
	 * Last instance made by newInstance. getInstance returns null until newInstance has been
	 * called.
	 */
	static BlockController instance;

	public static BlockController newInstance() {
		instance = new BlockController();
		return instance;
	}

	public static BlockController getInstance() {
		return instance;
	}

	/**
	 * If the activated preference is 0, the disabled text is returned whatever blockType is.
	 * Otherwise codes 0 to 3 map to all rejected, whitelist, blacklist and phonebook only, and any
	 * other code gives an empty string. For example, activated 1 and blockType 2 give the
	 * blacklist text.
	 */
	public String blockModeLabel(int blockType) {
		String label = "";

		if (AppUtils.getIntPref(getActivity(), AppUtils.activated) == 0) {
			label = label + getResources().getString(R.string.blockcallsdisabled);
		}else{
			switch (blockType) {
			case 0:
				label = label + getResources().getString(R.string.allcallsrejected);
				break;
			case 2:
				label = label + getResources().getString(R.string.blacklist);
				break;
			case 1:
				label = label + getResources().getString(R.string.whitelist);
			
				break;
			case 3:
				label = label+ getResources().getString(R.string.accept_phonebook_only);
				break;
			}
		
		}



		return label;
	}

	/**
	 * Replaces callLogList and both adapters with new ones, then reads the call log newest first
	 * and adds one NumberEntry per row. Any exception is printed and swallowed, which leaves the
	 * adapters with whatever rows were added before it.
	 */
	public void loadCallLog(Context context) {

		try {

			// First clear call log

			callLogList = new ArrayList<NumberEntry>();
			callLogAdapter = new SelectionAdapter(getActivity(), callLogList);
			// contactAdapter wraps the contactList that onCreateView created, so rows that
			// ImportContactsTask adds to that list are what this adapter shows.
			contactAdapter = new SelectionAdapter(getActivity(), contactList);

			final String[] strFields = { CallLog.Calls._ID, CallLog.Calls.NUMBER,
					CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE };
			String strOrder = CallLog.Calls.DATE + " DESC";
			// Using the ContentResolver to get the information from the Call Log
			Cursor recentCalls = getActivity().getContentResolver().query(
					CallLog.Calls.CONTENT_URI, strFields, null, null, strOrder);

			while (recentCalls.moveToNext()) {

				long timestamp = recentCalls.getLong(recentCalls
						.getColumnIndex(CallLog.Calls.DATE));
				// Column 1 is NUMBER because of the order in strFields, so reordering strFields
				// changes what is shown; the number is used for the name lookup and is passed
				// twice.
				NumberEntry callentry = new NumberEntry(null,
						AppUtils.getContactName(recentCalls.getString(1),getActivity()), recentCalls
								.getString(1),
						recentCalls.getString(1));

				callLogAdapter.add(callentry);

			}
			recentCalls.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * View fields bound in onCreateView; they are null until that has run.
	 */
	RadioButton allRadio,whiteRadio,blackRadio,phonebookRadio;	
	ImageView statusImage;
	TextView modeLabel;
	public ArrayList<NumberEntry> callLogList;
	public ArrayList<NumberEntry> contactList;
	Button whitelistButton;
	Button blacklistButton;
	BlockDao database;
	/**
	 * Chooses which stored list the dialogs and listeners read and write: true selects the
	 * blacklist, false the whitelist, and it is passed straight to BlockDao.
	 */
	boolean blacklistMode=true;
	/**
	 * Set only by showBlacklistDialog; DeleteEntryDialogListener and PhoneNumberAddListener remove
	 * rows from it or insert rows into it.
	 */
	public ArrayAdapter<BlockedNumber> numberAdapter;

	String password;
	
	/**
	 * Menu for one list entry: item 0 deletes just this entry and item 1 clears the whole current
	 * list, as DeleteEntryDialogListener handles.
	 */
	public void showEntryMenu(final BlockedNumber entry) {
		final String[] items = new String[2];
		items[0] = getResources().getString(R.string.delete);

		items[1] = getResources().getString(R.string.delete_all);

	
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(entry.getNumber());
		builder.setItems(items, new DeleteEntryDialogListener(this,entry));

		AlertDialog menu=builder.create();
		menu.show();



	}

	public void showToast(String text){
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The dialog is not cancelable, so back or an outside tap cannot close it; only
	 * PasswordCheckListener, which receives both the field and the dialog, can dismiss it.
	 */
	public void showPasswordDialog() {

		final Dialog dialog= new Dialog(getActivity());

		dialog.setCancelable(false);

		dialog.setTitle("Enter password");		
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.enter_password_dialog,null,false);

		final EditText passField = (EditText) view.findViewById(R.id.editText1);	
		Button button = (Button)view.findViewById(R.id.button1);
		button.setOnClickListener(new PasswordCheckListener(this,passField,dialog));
		dialog.setContentView(view);
		dialog.show();



	}



	/**
	 * Loads the current list, blacklist or whitelist by blacklistMode, from BlockDao into entries
	 * using the _id, NAME and NUMBER columns. The same entries list backs numberAdapter and is
	 * given to the long-click and item-click listeners, so a row position means the same entry in
	 * all three. The done button opens the add menu and the discard button goes to
	 * CancelDialogListener.
	 */
	public void showBlacklistDialog()  {

		final Dialog dialog= new Dialog(getActivity());
		if (blacklistMode) dialog.setTitle(R.string.blacklist);
		else dialog.setTitle(R.string.whitelist);

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_sms,null,false);

		ListView list = (ListView) view.findViewById(R.id.checklist);
		TextView done = (TextView) view.findViewById(R.id.donetext);
		done.setText(R.string.add);

		final ArrayList<BlockedNumber> entries=new ArrayList<BlockedNumber>();

		BlockDao dataConnection = BlockDao.getInstance();
		Cursor result;
		if (blacklistMode)
			result	= dataConnection.queryList(true);
		else
			result	= dataConnection.queryList(false);	



		while (result.moveToNext()) {
			String id = result.getString(result.getColumnIndex("_id"));
			String name = result.getString(result.getColumnIndex("NAME"));
			String number = result.getString(result
					.getColumnIndex("NUMBER"));
			BlockedNumber entry = new BlockedNumber(id, name, number);
			entries.add(entry);
		}
		result.close();


		numberAdapter = new PlainRowAdapter(getActivity(), entries);
		numberAdapter.notifyDataSetChanged();

		list.setAdapter(numberAdapter);

		list.setOnItemLongClickListener(new DeleteBlockedNumberListener(this,entries));

		FrameLayout discardButton = (FrameLayout) view.findViewById(R.id.actionbar_discard);
		discardButton.setOnClickListener(new CancelDialogListener(this,dialog));

		FrameLayout doneButton = (FrameLayout) view.findViewById(R.id.actionbar_done);
		doneButton.setOnClickListener(new AddNumberClickListener(this));

		list.setOnItemClickListener(new BlockedListItemClickListener(this,entries,dialog));


		dialog.setContentView(view);
		dialog.show();


	}


	/**
	 * Holds the last add menu; the local dialog variables in the show methods are separate and
	 * shadow this field.
	 */
	AlertDialog dialog;

	/**
	 * The item order here is the index order that AddOptionDialogListener switches on: 0 call log,
	 * 1 contacts picker, 2 typed number, 3 text, 4 begins-with.
	 */
	public void showAddMenu() {
		final String[] items = new String[5];
		items[0] = getString(R.string.fromcallslog);
		items[1] = getString(R.string.fromcontacts);
		items[2] = getString(R.string.manuallynumber);
		items[3] = getString(R.string.manuallytext);
		items[4] = getString(R.string.beginswith);
		

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.add);
		builder.setItems(items, new AddOptionDialogListener(this));

		dialog=builder.create();
		dialog.show();



	}



	/**
	 * PhoneNumberAddListener reads the field and adds the number to the list chosen by
	 * blacklistMode.
	 */
	public void showPhoneNumberDialog()  {

		final Dialog dialog= new Dialog(getActivity());
		dialog.setTitle(R.string.enter_number);

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.phone_number_dialog,
				null,false);
		final EditText numberField = (EditText) view
				.findViewById(R.id.editText1);

		Button button = (Button) view.findViewById(R.id.button1);
		button.setOnClickListener(new PhoneNumberAddListener(this,numberField,dialog));
		dialog.setContentView(view);
		dialog.show();



	}

	/**
	 * Same dialog shape as the phone-number one, but with a text layout and
	 * AddBlockedNumberListener as the button handler.
	 */
	public void showTextNumberDialog()  {

		final Dialog dialog= new Dialog(getActivity());
		dialog.setTitle(R.string.enter_text_here);

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.text_number_dialog, null,false);
		final EditText messageField = (EditText) view
				.findViewById(R.id.editText1);

		Button button = (Button) view.findViewById(R.id.button1);
		button.setOnClickListener(new AddBlockedNumberListener(this,messageField,dialog));
		dialog.setContentView(view);
		dialog.show();



	}
	/**
	 * The list is bound to callLogAdapter, the entries loaded by loadCallLog, so it is empty or
	 * unbound if that has not run. Discard dismisses the dialog and done goes to
	 * ImportContactsListener.
	 */
	public void showContactsDialog()  {

		final Dialog dialog= new Dialog(getActivity());
		dialog.setTitle("Check Contacts");

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.checkcontactslayout,
				null,false);

		final ListView checklist=(ListView)view.findViewById(R.id.checklist);

		checklist.setOnItemLongClickListener(new ItemLongClickIgnoreListener(this));

		checklist.setAdapter(callLogAdapter);

		FrameLayout discardButton = (FrameLayout) view.findViewById(R.id.actionbar_discard);
		discardButton.setOnClickListener(new DismissDialogListener(this,dialog));

		FrameLayout doneButton = (FrameLayout) view.findViewById(R.id.actionbar_done);
		doneButton.setOnClickListener(new ImportContactsListener(this,dialog));

		dialog.setContentView(view);
		dialog.show();



	}


	/**
	 * Reuses the phone_number_dialog layout; only the title and the button handler,
	 * AddBlockedNumberConfirmListener, differ from showPhoneNumberDialog.
	 */
	public void showBeginsWithDialog()  {

		final Dialog dialog= new Dialog(getActivity());
		dialog.setTitle(R.string.beginswith);

		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.phone_number_dialog, null,false);
		final EditText messageField = (EditText) view
				.findViewById(R.id.editText1);

		Button button = (Button) view.findViewById(R.id.button1);
		button.setOnClickListener(new AddBlockedNumberConfirmListener(this,messageField,dialog));
		dialog.setContentView(view);
		dialog.show();



	}




	/**
	 * Only a newly checked button is acted on, so the setChecked(false) calls below, which fire
	 * this method again for the other buttons, do nothing and cannot recurse. Each case unchecks
	 * the other three, shows the label and stores the mode as "0" to "3", the same codes
	 * blockModeLabel uses. Tapping blockblack, for example, unchecks the rest, shows the blacklist
	 * text if blocking is activated, and stores "2".
	 */
	@Override
	public void onCheckedChanged(CompoundButton checkboxView, boolean b) {
		try{
			b = checkboxView.isChecked();
			String message;
			if(b==true) {	

				switch(checkboxView.getId()) {
				case R.id.blockall:
					blackRadio.setChecked(false);
					phonebookRadio.setChecked(false);
					whiteRadio.setChecked(false);
					message=blockModeLabel(0);
					modeLabel.setText(message);
					if (b){
						AppUtils.setStringPref(getActivity(), AppUtils.blockMode, "0");

					} 
					break;
				case R.id.blockwhite:
					blackRadio.setChecked(false);
					phonebookRadio.setChecked(false);
					allRadio.setChecked(false);
					message=blockModeLabel(1);
					modeLabel.setText(message);
					if (b){
						AppUtils.setStringPref(getActivity(), AppUtils.blockMode, "1");

					} 
					break;
				case R.id.blockblack:
					whiteRadio.setChecked(false);
					phonebookRadio.setChecked(false);
					allRadio.setChecked(false);
					message=blockModeLabel(2);
					modeLabel.setText(message);
					if (b){
						AppUtils.setStringPref(getActivity(), AppUtils.blockMode, "2");

					} 
					break;
				case R.id.blockphonebook:
					whiteRadio.setChecked(false);
					blackRadio.setChecked(false);
					allRadio.setChecked(false);
					message=blockModeLabel(3);
					modeLabel.setText(message);
					if (b){
						AppUtils.setStringPref(getActivity(), AppUtils.blockMode, "3");

					} 
					break;

				}



			}
		}catch(Exception e){
			e.printStackTrace();
		}


	}

	
	

	/**
	 * Caches the BlockDao instance and shows the password dialog when a password is stored and
	 * askPassword is 1. setHasOptionsMenu makes the host call onCreateOptionsMenu.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);
		firstResume = true;

		database= BlockDao.getInstance();
		int askPassword = AppUtils.getIntPref(getActivity(), AppUtils.askPassword) ; 
		
		password = AppUtils.getStringPref(getActivity(), AppUtils.password) ;
		
		if (!password.equals("") && password!=null && askPassword==1) showPasswordDialog();
		
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        
		
		// Item ids 0, 1 and 2 must match the cases in onOptionsItemSelected.
		MenuItem shareItem = menu.add(0,0,0, "share");
		shareItem.setIcon(R.drawable.share_button);
		shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem settings = menu.add(0,1,1, "Settings");
		settings.setIcon(R.drawable.settings);
		settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		
		MenuItem help = menu.add(0,2,2, "Help");
		help.setIcon(R.drawable.help);
		help.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// Any exception while wiring is printed, and the partly wired view is still returned.
		View view = inflater.inflate(R.layout.blocksms_fragment_layout,
				container, false);
		try{
			
			// Retrieve blockmode from preferences
			
			int blockmode = AppUtils.getIntPref(getActivity(), AppUtils.blockMode);

			statusImage = (ImageView)view.findViewById(R.id.offimage);
			modeLabel = (TextView)view.findViewById(R.id.modelabel);
			whitelistButton = (Button)view.findViewById(R.id.editwhitelist);
			blacklistButton = (Button)view.findViewById(R.id.editblacklist);
			// decide the block mode selection
			if(AppUtils.getIntPref(getActivity(), AppUtils.activated)==1) 
			{
				// Display activated image
				statusImage.setImageResource(R.drawable.on);
				
				String blockmodestring = blockModeLabel(blockmode);
				modeLabel.setText(blockmodestring);
				
			}else{
				statusImage.setImageResource(R.drawable.off);
				String blockmodestring = getResources().getString(R.string.blockcallsdisabled);

				modeLabel.setText(blockmodestring);

			}
	
			allRadio = (RadioButton)view.findViewById(R.id.blockall); 
			whiteRadio = (RadioButton)view.findViewById(R.id.blockwhite);
			blackRadio = (RadioButton)view.findViewById(R.id.blockblack);
			phonebookRadio = (RadioButton)view.findViewById(R.id.blockphonebook);

			// A stored mode outside 0 to 3 leaves every radio button unchecked.
			switch (blockmode){

			case 0:
				allRadio.setChecked(true);
				break;
			case 1:
				whiteRadio.setChecked(true);
				break;
			case 2:
				blackRadio.setChecked(true);
				break;
			case 3:
				phonebookRadio.setChecked(true);
				break;
			}
			// Listeners are attached only after the stored mode is checked, so that initial
			// setChecked does not run onCheckedChanged and rewrite the preference.
			allRadio.setOnCheckedChangeListener(this);

			whiteRadio.setOnCheckedChangeListener(this);

			blackRadio.setOnCheckedChangeListener(this);
			phonebookRadio.setOnCheckedChangeListener(this);


			statusImage.setOnClickListener(new BlockCallsToggleListener(this));

			

			blacklistButton.setOnClickListener(new BlacklistClickListener(this));

			whitelistButton.setOnClickListener(new WhitelistClickListener(this));

			// contactList must exist before ImportContactsTask starts on its own thread, since
			// loadCallLog wraps that list in contactAdapter.
			contactList = new ArrayList<NumberEntry>();

			ImportContactsTask thread = new ImportContactsTask(this);
			new Thread(thread).start();      

		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}




	

	/**
	 * 0 shares text, 1 starts SettingsFragment as an activity with FLAG_ACTIVITY_CLEAR_TOP, and 2
	 * shows help. In every case the result of the superclass call is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			
		case 0:
			AppUtils.shareText(getActivity(), getString(R.string.tell_a_friend),getString(R.string.sharetext),getResources().getString(R.string.share_text));

			
			break;
			
		case 1:
			Intent settingsIntent = new Intent(getActivity(), SettingsFragment.class);
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(settingsIntent);
			break;

			case 2: 
				AppUtils.showHelp(getActivity());
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		if (firstResume) {
			firstResume = false;
		}
		super.onResume();
	}

	public void onRadioButtonClicked(View view) {
	
		
	}


}
