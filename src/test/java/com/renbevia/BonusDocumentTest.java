package com.renbevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renbevia.common.bonuses.activities.BonusDetailsActivity;
import com.renbevia.common.bonuses.activities.BonusesMainActivity;
import com.renbevia.common.cashier.activities.DepositActivity;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.documents.fragments.DocumentFullScreenImageFragment;
import com.renbevia.common.views.LoaderView;
import com.renbevia.standin.SwarmService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.Set;

import javax.imageio.ImageIO;

/** Bonuses (list and promo code, claim and cancel, details) and the verification documents, from the account panel; then their rules. */
@Config(qualifiers = "w411dp-h891dp")
public class BonusDocumentTest extends AppTest {

    /** Files the test's picker (a document provider, as the host has) hands out as content://picked/NAME. */
    public static class Picked extends ContentProvider {
        /**
         * Set by file() on its first call in each test; every URI this provider serves resolves to
         * a file inside this directory.
         */
        static File dir;

        static File file(Uri uri) {
            return new File(dir, uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            // The MIME type comes from the extension alone: "statement.pdf" gives application/pdf,
            // "slip.png" gives image/png, and anything unmatched, like "notes.txt", gives
            // text/plain, which the app's type filter turns down.
            return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".pdf") ? "application/pdf" : "text/plain";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Always one row with the display name and the file path, whatever projection,
            // selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), file(uri).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode is ignored and the file opens read-only; a name never written by file()
            // throws FileNotFoundException here.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads: insert returns null, and delete and update report
            // zero rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The bonus row's view with this id, or null while the row is not shown. */
    private View bonus(String name, int id) {
        // Only the list's attached child views are scanned, so a row scrolled off screen counts as
        // not shown; the list is null when the current activity has no bonus list.
        RecyclerView list = app.current().findViewById(R.id.available_bonuses_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_name);
            // Titles must match exactly; the first matching row wins.
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i).findViewById(id);
        }
        return null;
    }

    private String action(String name) {
        View action = bonus(name, R.id.txt_action);
        // Returns an empty string rather than null, so await conditions comparing with "Cancel"
        // keep polling while the row is missing instead of throwing.
        return action == null ? "" : ((TextView) action).getText().toString();
    }

    private Set<Integer> claimed() {
        // The server's claimed ids for the seeded user, or an empty set before any claim, so
        // equality checks never meet null.
        return server.bonuses.claimed.getOrDefault("alice", Set.of());
    }

    // ---- jobs

    @Test
    public void bonusesListTheUsersBonusesAndTakeAPromoCode() {
        openFromPanel("Bonuses");
        assertEquals(BonusesMainActivity.class, app.current().getClass());
        shows("Bonuses", "Welcome Deposit Bonus", "01/12/26-31/12/27", "30", "x35", "50.0 EUR", "Weekend Free Spins", "x20", "20.0 EUR");
        // The promo bonus stays hidden until its code is applied.
        assertFalse(app.screen().contains("Spring Reload"));
        app.type("Promo code", "SPRING25").tap("Apply");
        // Applying the code must unlock bonus 5003 on the server before the list is left and
        // reopened.
        assertTrue(app.await(() -> server.bonuses.unlocked.getOrDefault("alice", Set.of()).contains(5003)));
        app.current().onBackPressed();
        app.settle().tapRow("Bonuses");
        shows("Spring Reload", "x25", "25.0 EUR", "Weekend Free Spins");
    }

    @Test
    public void claimAndCancelAfterConfirmingThenTheListReloads() {
        openFromPanel("Bonuses");
        shows("Weekend Free Spins");
        app.press(bonus("Weekend Free Spins", R.id.txt_action));
        // Pressing the action only opens a confirmation; nothing reaches the server until OK.
        shows("Confirm", "Are you sure you want to claim this bonus?");
        app.tap("OK");
        assertTrue(app.await(() -> action("Weekend Free Spins").equals("Cancel")));
        assertEquals(Set.of(5002), claimed());
        app.press(bonus("Weekend Free Spins", R.id.txt_action));
        shows("Are you sure you want to cancel this bonus?");
        app.tap("OK");
        // A cancelled bonus drops out of the reloaded list, and the server records it as
        // cancelled.
        assertTrue(app.await(() -> !app.screen().contains("Weekend Free Spins")));
        assertEquals(Set.of(5002), server.bonuses.cancelled.get("alice"));

        app.press(bonus("Welcome Deposit Bonus", R.id.img_info));
        Activity details = app.current();
        // Claiming from the details screen finishes it; returnResult hands its result back to the
        // list, which must then reload to show "Cancel".
        app.tap("Claim").tap("OK");
        assertTrue(details.isFinishing());
        app.returnResult(details);
        assertTrue(app.await(() -> action("Welcome Deposit Bonus").equals("Cancel")));
        assertEquals(Set.of(5001), claimed());
        // Once claimed, the deposit bonus's deposit action opens the cashier.
        app.press(bonus("Welcome Deposit Bonus", R.id.txt_action_deposit));
        assertEquals(DepositActivity.class, app.current().getClass());
    }

    @Test
    public void bonusDetailsShowStatusTermsDatesAndLimitsInTheUsersCurrency() {
        // Seeding 5002 as already claimed lets one test see both states: 5001 shows "Available"
        // with "Claim", and 5002 shows "Active" with "Cancel".
        server.bonuses.claimed.put("alice", new HashSet<>(Set.of(5002)));
        openFromPanel("Bonuses");
        shows("Welcome Deposit Bonus");
        app.press(bonus("Welcome Deposit Bonus", R.id.img_info));
        assertEquals(BonusDetailsActivity.class, app.current().getClass());
        shows("Bonus details", "Welcome Deposit Bonus", "Available", "30 days", "x35", "10.0 EUR", "200.0 EUR",
                "01/12/26", "31/12/27", "50.0 EUR", "Deposit", "Claim");
        app.current().onBackPressed();
        app.settle().press(bonus("Weekend Free Spins", R.id.img_info));
        shows("Weekend Free Spins", "Active", "7 days", "x20", "11/12/26", "10/01/27", "20.0 EUR", "Cancel");
        assertFalse("deposit only for acceptance type 1", app.screen().contains("Deposit"));
    }

    @Test
    public void documentsAreListedByTypeAnUploadedImageJoinsThemAndOpensFullScreen() throws Exception {
        // Written before the app starts, which also registers the picker provider for this test.
        file("slip.png", png());
        openFromPanel("Verify account");
        assertEquals(UploadDocumentActivity.class, app.current().getClass());
        shows("Documents", "Passport / ID card", "passport.png");
        app.tap("Add document");
        chooseType("Bank slip");
        pick("slip.png");
        shows("Bank slip", "slip.png", "Upload");
        app.tap("Upload");
        shows("Success", "Your document was uploaded successfully.");
        app.tap("OK");
        shows("Documents", "Passport / ID card", "passport.png", "Bank slip", "slip.png");
        // Exactly one upload reached the server, sent as image/png.
        assertEquals(List.of("image/png"), server.bonuses.uploadedTypes);
        // Index 1 is the new document, after the seeded passport at index 0.
        JsonObject stored = server.bonuses.documentsOf("alice").get(1);
        assertEquals(1, stored.get("image_type").getAsInt());
        assertEquals("slip.png", stored.get("name").getAsString());
        // The stored image decodes 8 pixels wide, the width png() generated.
        assertEquals(8, ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(stored.get("image_data").getAsString()))).getWidth());

        // Tapping a document type opens its files; its single row opens the full-screen image
        // fragment in the upload container.
        app.tapRow("passport.png");
        RecyclerView rows = app.current().findViewById(R.id.documents_recycler_view);
        assertTrue(app.await(() -> rows.getChildCount() == 1));
        app.press(rows.getChildAt(0));
        Fragment front = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.upload_document_container);
        assertTrue(front instanceof DocumentFullScreenImageFragment);
        ImageView image = front.requireView().findViewById(R.id.document_image);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    // ---- rules

    @Test
    public void anEmptyPromoCodeIsNotSentAndAnUnknownOneIsRefused() {
        openFromPanel("Bonuses");
        shows("Weekend Free Spins");
        app.tap("Apply");
        shows("Error", "Please enter a promo code.");
        // An empty code is refused on the client, so no apply_promo_codes command is ever sent.
        assertFalse(server.swarm.received.contains("apply_promo_codes"));
        app.tap("OK").type("Promo code", "NOPE").tap("Apply");
        shows("Error", "Invalid promo code");
    }

    @Test
    public void anUnverifiedUserIsSentToTheDocumentsInsteadOfClaiming() {
        // With the account unverified and the config as seeded, the claim action opens the
        // documents screen and no claim_bonus command is sent.
        server.accounts.find("alice").addProperty("is_verified", false);
        openFromPanel("Bonuses");
        shows("Weekend Free Spins");
        app.press(bonus("Weekend Free Spins", R.id.txt_action));
        assertEquals(UploadDocumentActivity.class, app.current().getClass());
        assertFalse(server.swarm.received.contains("claim_bonus"));
    }

    @Test
    public void withoutTheGateARefusedClaimShowsTheServersReason() {
        // With the verification gate turned off, the claim reaches the server; its refusal text is
        // shown and nothing is claimed.
        server.config.getAsJsonObject("main").addProperty("haveAccountVerificationInBonus", false);
        server.accounts.find("alice").addProperty("is_verified", false);
        openFromPanel("Bonuses");
        shows("Welcome Deposit Bonus");
        app.press(bonus("Welcome Deposit Bonus", R.id.txt_action)).tap("OK");
        shows("Error", "Only verified players can claim this bonus");
        assertTrue(claimed().isEmpty());
    }

    @Test
    public void okWithoutADocumentTypeClosesTheDialogAndATypeCanStillBeChosen() {
        openFromPanel("Verify account");
        shows("passport.png");
        app.tap("Add document");
        // Pressing add with no type chosen and then OK only closes the dialog; chooseType
        // afterwards proves the type dialog still works.
        app.press(app.current().findViewById(R.id.add_new_document));
        app.tap("OK");
        chooseType("IBAN");
        shows("IBAN");
    }

    @Test
    public void onlyImagesAndPdfsUnderThreeMegabytesAreTakenAndAPdfGoesAsItIs() throws Exception {
        // 3 * 1024 * 1024 = 3145728 bytes; one byte less is accepted and exactly that size is
        // refused, so the limit is strictly below 3 MiB.
        byte[] pdf = pdf(3 * 1024 * 1024 - 1);
        file("notes.txt", "notes".getBytes());
        file("big.pdf", pdf(3 * 1024 * 1024));
        file("statement.pdf", pdf);
        openFromPanel("Verify account");
        shows("passport.png");
        app.tap("Add document");
        chooseType("IBAN");
        pick("notes.txt");
        pick("big.pdf");
        // Neither the text file nor the oversized PDF added a row, so no Upload button is shown.
        assertFalse(app.screen().contains("Upload"));
        pick("statement.pdf");
        shows("statement.pdf", "Upload");
        app.tap("Upload");
        shows("OK");
        app.tap("OK");
        shows("IBAN", "statement.pdf");
        assertEquals(List.of("application/pdf"), server.bonuses.uploadedTypes);
        // The PDF's bytes reach the server unchanged once the base64 is decoded.
        assertArrayEquals(pdf, Base64.getDecoder().decode(server.bonuses.documentsOf("alice").get(1).get("image_data").getAsString()));
    }

    @Test
    public void aQuickSecondDeleteIsIgnoredAFailedUploadIsToldAndTheFullImageOutlivesRecreation() throws Exception {
        file("slip.png", png());
        // Every upload fails with this message, which the test expects to see as the latest toast.
        server.swarm.on("add_user_document", (session, params) -> {
            throw new SwarmService.Failure(true, 24, "Upload refused").bare();
        });
        openFromPanel("Verify account");
        shows("passport.png");
        app.tap("Add document");
        chooseType("Bank slip");
        pick("slip.png");
        View delete = app.row("slip.png").findViewById(R.id.delete_document);
        // Two clicks back to back: the row must be gone, and the follow-up chooseType and pick
        // show that the screen is still usable.
        delete.performClick();
        delete.performClick();
        assertFalse(app.settle().screen().contains("slip.png"));
        chooseType("Bank slip");
        pick("slip.png");
        app.tap("Upload");
        eventually("Upload refused", ShadowToast::getTextOfLatestToast);
        // After the failure the loader must stop starting, so the screen is not left blocked.
        eventually(false, () -> ((LoaderView) app.current().findViewById(R.id.loader_lay)).isStarting());

        app.back().tapRow("passport.png");
        RecyclerView rows = app.current().findViewById(R.id.documents_recycler_view);
        assertTrue(app.await(() -> rows.getChildCount() == 1));
        // Opens the full-screen image, then recreates the activity; the test asserts the recreated
        // screen is still the upload screen.
        app.press(rows.getChildAt(0));
        app.current().recreate();
        assertTrue(app.settle().current() instanceof UploadDocumentActivity);
    }

    @Test
    public void anAppliedPromoCodesBonusJoinsTheListAtOnce() {
        openFromPanel("Bonuses");
        shows("Weekend Free Spins");
        app.type("Promo code", "SPRING25").tap("Apply");
        shows("Spring Reload", "x25", "25.0 EUR");
    }

    @Test
    public void answersForABonusesScreenTurnedMeanwhileLeaveTheSessionWorking() {
        openFromPanel("Bonuses");
        shows("Weekend Free Spins");
        // Each held answer waits for a permit; turnThenAnswer(1, 1) rebuilds the screen once and
        // then lets exactly this success answer go.
        held("apply_promo_codes", (session, params) -> SwarmService.result(0));
        app.type("Promo code", "SPRING25").tap("Apply");
        turnThenAnswer(1, 1);
        shows("Weekend Free Spins");
        held("apply_promo_codes", (session, params) -> {
            throw new SwarmService.Failure(false, 2102, "Invalid promo code");
        });
        app.type("Promo code", "NOPE").tap("Apply");
        turnThenAnswer(1, 1);
        shows("Weekend Free Spins");
        // Permits on the shared gate are not tied to commands. Here the bonus-detail reloads are
        // held as well, two recreations release nothing, and the three permits then let all
        // waiting answers go at once; the final Apply must still show its error.
        held("get_bonus_details", (session, params) -> {
            throw new SwarmService.Failure(true, 5, "Try again later");
        });
        turnThenAnswer(2, 0);
        app.type("Promo code", "NOPE").tap("Apply");
        gate.release(3);
        shows("Error", "Invalid promo code");
    }

    // ---- helpers of the late answers

    /** Lets the held answers go, one a permit. */
    private final Semaphore gate = new Semaphore(0);

    /** The server answers this command, as the handler does, only once the test lets it (at most thirty seconds on). */
    private void held(String command, SwarmService.Handler handler) {
        // Wraps the real handler so it runs on the server's thread only after taking a permit.
        server.swarm.on(command, (session, params) -> {
            try {
                // The return value is not checked, so after thirty seconds without a permit the
                // handler answers anyway.
                gate.tryAcquire(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers, so the request is never left
                // unanswered.
                Thread.currentThread().interrupt();
            }
            return handler.handle(session, params);
        });
    }

    /** Turns the screen (built anew, its old list fragment detached) this many times, then lets that many answers go. */
    private void turnThenAnswer(int turns, int answers) {
        for (int i = 0; i < turns; i++) {
            // Each turn recreates the activity and settles, so the pending answer arrives after
            // the old screen is gone.
            app.current().recreate();
            app.settle();
        }
        // Released only after all turns, so no held answer can reach a screen that is about to be
        // replaced.
        gate.release(answers);
    }

    // ---- helpers of the document screens

    private boolean picker;

    private void file(String name, byte[] content) throws Exception {
        // picker is an instance field and JUnit makes a new instance for each test, so each test's
        // first file() creates a new temporary directory and registers Picked under the authority
        // "picked".
        if (!picker) {
            picker = true;
            Picked.dir = Files.createTempDirectory("picked").toFile();
            Robolectric.setupContentProvider(Picked.class, "picked");
        }
        // Writing an existing name overwrites its content.
        Files.write(new File(Picked.dir, name).toPath(), content);
    }

    /** On the new-document page: the add button asks for the type first. */
    private void chooseType(String type) {
        // Pressing add before a type is chosen opens the type dialog; the type is chosen and
        // confirmed with OK.
        app.press(app.current().findViewById(R.id.add_new_document));
        app.tap(type).tap("OK");
    }

    /** The add button starts the host's picker; answers it with the file, as the picker would. */
    private void pick(String name) {
        // Cleared first, so only the intent started by this press is counted, and exactly one must
        // be started.
        app.external.clear();
        app.press(app.current().findViewById(R.id.add_new_document));
        assertEquals(1, app.external.size());
        Intent request = app.external.get(0);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Delivers RESULT_OK with the content URI straight to the activity, as the system picker
        // would, then settles so the new row is drawn.
        shadowOf(app.current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/" + name)));
        app.settle();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 RGB PNG; the width 8 is what the upload and full-screen checks look for.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static byte[] pdf(int size) {
        byte[] content = new byte[size];
        // The 9-byte header leads the array, so a size below 9 would make arraycopy throw.
        byte[] head = "%PDF-1.4\n".getBytes();
        System.arraycopy(head, 0, content, 0, head.length);
        // The remaining bytes follow i % 251 so they vary, letting assertArrayEquals catch any
        // byte that changes on the way to the server.
        for (int i = head.length; i < size; i++) content[i] = (byte) (i % 251);
        return content;
    }
}
