/*
 * Models a family group, built locally around its owner or parsed from JSON, and decides who may
 * rename, add or remove members. Permission checks rest on the owner and self references, taken
 * from each member's owner and current-user flags. members is the editable list, initialMembers
 * keeps a copy of the list as it was built, and toJson writes the id, name and current members
 * back out.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Community {
	public String id, name;
	private String communityType;
	public Member owner, self;
	public List<Member> members;
	public final List<Member> initialMembers;
	private int memberFlagCount = 0;
	/**
	 * False only when the JSON had no id, no name and no Members array.
	 */
	public boolean valid = true;

	/**
	 * Builds an unregistered group: id stays null, and the owner is both the first member and
	 * self.
	 */
	public Community(String name, String ownerMsisdn, String ownerName) {
		this.name = name;
		this.communityType = "Tsamen";
		this.members = new ArrayList<Member>(6);
		this.owner = new Member(ownerMsisdn, ownerName, "Owner", true);
		this.self = owner;
		this.members.add(owner);
		initialMembers = new ArrayList<Member>(this.members);
	}

	public Community(JSONObject json) {
		id = json.optString("Id", "");
		// optString turns a JSON null into the text "null", so that text is mapped back to an
		// empty string; a parsed id is therefore never null.
		if ("null".equals(id)) id = "";
		name = json.optString("Name", "");
		if ("null".equals(name)) name = "";
		communityType = json.optString("CommunityType", "");
		if ("null".equals(communityType)) communityType = "";
		JSONArray rawMembers = json.optJSONArray("Members");
		if (id.isEmpty() && name.isEmpty() && rawMembers == null) {
			valid = false;
			members = Collections.emptyList();
			initialMembers = Collections.emptyList();
		} else if (rawMembers == null || rawMembers.length() <= 0) {
			members = Collections.emptyList();
			initialMembers = Collections.emptyList();
		} else {
			this.members = new ArrayList<Member>(rawMembers.length());
			Member member;
			for (int i = 0; i < rawMembers.length(); ++i) {
				member = new Member(rawMembers.optJSONObject(i));
				// When several members carry the owner or current-user flag, the last one wins.
				if (member.isOwner()) {
					owner = member;
				}
				if (member.isCurrentUser) {
					self = member;
				}
				if (member.eligibleForProgressiveDiscount) {
					memberFlagCount += 1;
				}
				this.members.add(member);
			}
			// A separate copy, so later removals from members leave it unchanged.
			initialMembers = new ArrayList<Member>(members);
		}
	}

	public final void setName(String name) {
		// Refused only for a registered group whose owner is known and is not the current user;
		// with no owner the rename goes through.
		if (id != null && owner != null && !owner.isCurrentUser) {
			throw new UnsupportedOperationException("Only the owner may rename the group");
		}
		this.name = name;
	}

	public final List<Member> getMembers() {
		// Returns a copy, or the shared empty list when members is empty, so callers cannot change
		// members through it.
		return members.equals(Collections.emptyList()) ? Collections.<Member>emptyList() : new ArrayList<Member>(members);
	}

	public final boolean hasMember(String msisdn) {
		for (int i = 0; i < members.size(); ++i) {
			if (msisdn.equalsIgnoreCase(members.get(i).msisdn)) {
				return true;
			}
		}
		return false;
	}

	public final boolean isSelfOwner() {
		return self == null ? false : self.equals(owner);
	}

	public final boolean canAddMember() {
		// Only an owner who is the current user may add, and only while fewer than six members are
		// listed.
		return owner != null && owner.isCurrentUser && members.size() < 6;
	}

	public final void removeMember(Member member) {
		if (!canRemoveMember(member)) {
			throw new UnsupportedOperationException("Only the owner or the person themself can remove someone from a family");
		}
		members.remove(member);
	}

	public final boolean canRemoveMember(Member member) {
		// The owner can never be removed; an owner who is the current user may remove anyone else,
		// and otherwise members may remove only themselves.
		return member.isOwner() ? false : (owner != null && owner.isCurrentUser ? true : member.isCurrentUser);
	}

	public final void setMemberName(Member member, String newName) {
		if (!canRenameMember(member)) {
			throw new UnsupportedOperationException("Name can only be edited before group registration or by member themself");
		}
		member.name = newName;
	}

	public final boolean canRenameMember(Member member) {
		// While id is null every member may be renamed; a parsed group's id is never null, so
		// there only the current user's own entry qualifies.
		return id == null || member.isCurrentUser;
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if (id != null && !id.isEmpty()) {
				json.put("Id", id);
			}
			json.put("Name", name);
			JSONArray jsonMembers = new JSONArray();
			JSONObject jsonMember;
			for (int i = 0; i < members.size(); ++i) {
				// Null entries in members are skipped.
				jsonMember = members.get(i) == null ? null : members.get(i).toJson();
				if (jsonMember != null) {
					jsonMembers.put(jsonMember);
				}
			}
			json.put("Members", jsonMembers);
		} catch (JSONException ignore) {
			// Returns null if any put fails.
			json = null;
		}
		return json;
	}
}
