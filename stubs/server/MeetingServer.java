/*
 * Stand-in for the meeting server, which is not part of this project. It keeps users, groups and
 * meetings in memory, loaded from a data file (one record a line, fields split by tabs), serves
 * one thread a connection, and takes the connection's logged-in user as its session.
 *
 * Run: java -cp target/classes stubs/server/MeetingServer.java PORT DATAFILE
 */
package server;

import globalclasses.Message;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetingServer implements Runnable {

	private static final String[] STATES = {"Open", "Closed", "Ended"};
	private final ServerSocket serverSocket;
	private final Map<String, String> users = new LinkedHashMap<>();
	/** Each group's members, owner first. */
	private final Map<String, List<String>> groups = new LinkedHashMap<>();
	/** Meeting ids are 1, 2, … in this list's order. */
	private final List<Meeting> meetings = new ArrayList<>();

	private static class Meeting {
		String record;
		/** The users of the meeting, creator first. */
		List<String> users;
		List<String> agenda = new ArrayList<>();
		List<String> actions = new ArrayList<>();
		List<String> decisions = new ArrayList<>();
		/** 0 open, 1 agenda closed, 2 ended. */
		int state;
	}

	public static void main(String[] args) throws IOException {
		new MeetingServer(Integer.parseInt(args[0]), args[1]).run();
	}

	public MeetingServer(int port, String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			List<String> f = Arrays.asList(line.split("\t"));
			switch (f.get(0)) {
				case "user":
					users.put(f.get(1), f.get(2));
					break;
				case "group":
					groups.put(f.get(1), new ArrayList<>(f.subList(2, f.size())));
					break;
				case "meeting":
					Meeting m = new Meeting();
					m.record = String.join("\t", f.subList(1, 6));
					m.users = new ArrayList<>(f.subList(5, f.size()));
					meetings.add(m);
					break;
				default:
					break;
			}
		}
		serverSocket = new ServerSocket(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void run() {
		while (true) {
			try {
				Thread t = new Thread(new Connection(serverSocket.accept()));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private class Connection implements Runnable {
		private final Socket socket;
		private String user;

		Connection(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try (Socket s = socket) {
				ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
				out.flush();
				ObjectInputStream in = new ObjectInputStream(s.getInputStream());
				int code = 0;
				while (code != 51) {
					Message request = (Message) in.readObject();
					code = request.getResult();
					Message reply;
					synchronized (MeetingServer.this) {
						reply = handle(code, request.getParameters());
					}
					out.writeObject(reply);
					out.flush();
				}
			} catch (EOFException e) {
				// The client went away.
			} catch (IOException | ClassNotFoundException e) {
				System.err.println("Connection failed: " + e);
			}
		}

		private Message handle(int code, List<Object> p) {
			String a = arg(p, 0), b = arg(p, 1), c = arg(p, 2);
			List<String> g = groups.get(a);
			switch (code) {
				case 1:
					if (!b.equals(users.get(a))) return reply(-1, "Username/Password error");
					user = a;
					return reply(1, "Welcome " + a);
				case 2:
					if (a.isEmpty() || b.isEmpty()) return reply(-1, "Username and password are needed");
					if (users.containsKey(a)) return reply(-1, "Username taken");
					users.put(a, b);
					return reply(1, "User registered");
				case 3:
					return list(groups.keySet(), -1);
				case 4:
					return list(users.keySet(), -1);
				case 5:
					if (g == null) return reply(-3, "No such group");
					if (g.get(0).equals(user)) return reply(3, "Owner");
					return g.contains(user) ? reply(1, "Member") : reply(-1, "Not a member");
				case 6:
					return g == null ? reply(-1, "No such group") : list(g, -1);
				case 9:
					if (g == null) return reply(-1, "No such group");
					if (!users.containsKey(b)) return reply(-1, "No such user");
					if (g.contains(b)) return reply(-1, b + " is already a member");
					if (!b.equals(user) && !g.contains(user)) return reply(-1, "Only members can add users");
					g.add(b);
					return reply(1, "User added to group");
				case 10:
					if (g == null) return reply(-1, "No such group");
					if (!g.contains(b)) return reply(-1, b + " is not a member");
					if (g.get(0).equals(b)) return reply(-1, "The owner cannot leave the group");
					if (!b.equals(user) && !g.get(0).equals(user)) return reply(-1, "Only the owner can remove other users");
					g.remove(b);
					return reply(1, "User removed from group");
				case 51:
					return reply(1, "Bye");
				default:
					if (code < 20 || code > 36) return reply(-1, "Unknown request");
					// Requests 21 and 25 name the meeting second.
					return meetingRequest(code, meeting(code == 21 || code == 25 ? b : a), a, b, c);
			}
		}

		private Message meetingRequest(int code, Meeting m, String a, String b, String c) {
			boolean in = m != null && m.users.contains(user);
			boolean creator = in && m.users.get(0).equals(user);
			switch (code) {
				case 20:
					return creator ? reply(2, "Creator") : in ? reply(1, "Invited") : reply(-1, "Not in this meeting");
				case 21:
					if (!in) return reply(-1, "You are not in this meeting");
					if (!users.containsKey(a)) return reply(-1, "No such user: " + a);
					if (m.users.contains(a)) return reply(-1, a + " is already in this meeting");
					if (m.state != 0) return reply(-1, "The agenda is closed");
					m.users.add(a);
					return reply(1, "User invited");
				case 22:
					return m == null ? reply(-1, "No such meeting") : list(m.agenda, -1);
				case 23:
					if (!in) return reply(-1, "You are not in this meeting");
					if (m.state != 0) return reply(-2, "The agenda is closed");
					if (b.trim().isEmpty()) return reply(-1, "The agenda item is empty");
					m.agenda.add(b);
					return reply(1, "Agenda item added");
				case 24:
					if (!creator) return reply(-1, "You don't have permission");
					if (m.state == 2) return reply(-2, "The meeting has ended");
					if (m.state == 1) return reply(-1, "Agenda already closed");
					m.state = 1;
					return reply(1, "Agenda closed");
				case 25:
					if (m == null) return reply(-1, "No such meeting");
					// The kind comes first: 0 action items, 1 key decisions.
					if (a.equals("0")) return list(m.actions, 0);
					return a.equals("1") ? list(m.decisions, 0) : reply(-1, "Unknown kind of results");
				case 26:
					if (!in) return reply(-1, "You are not in this meeting");
					if (m.state == 2) return reply(-2, "The meeting has ended");
					if (m.state == 0) return reply(-1, "The agenda is still open");
					if (b.trim().isEmpty()) return reply(-1, "The action is empty");
					if (!users.containsKey(c)) return reply(-1, "No such user: " + c);
					m.actions.add(b + "\t" + c);
					return reply(1, "Action item added");
				case 27:
					if (!in) return reply(-1, "You are not in this meeting");
					if (m.state != 1) return reply(-1, "Key decisions are taken while the agenda is closed");
					if (!m.agenda.contains(b)) return reply(-1, "No such agenda item");
					if (c.trim().isEmpty()) return reply(-1, "The decision is empty");
					m.decisions.add(b + "\t" + c);
					return reply(1, "Key decision added");
				case 29:
					if (!creator || m.state == 2) return reply(-1, "You don't have permission");
					if (m.state == 0) return reply(-2, "The agenda is still open");
					m.state = 2;
					return reply(1, "Meeting ended");
				case 30:
					List<String> lines = new ArrayList<>();
					for (int i = 0; i < meetings.size(); i++) {
						Meeting each = meetings.get(i);
						if (!each.users.contains(user)) continue;
						String status = each.users.get(0).equals(user) ? "1" : "0";
						lines.add(status + "\t" + (i + 1) + "\t" + each.record + "\t" + STATES[each.state]);
					}
					return list(lines, -1);
				case 36:
					return m == null ? reply(-1, "No such meeting") : list(m.users, -1);
				default:
					return reply(-1, "Unknown request");
			}
		}
	}

	private Meeting meeting(String id) {
		try {
			return meetings.get(Integer.parseInt(id) - 1);
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			return null;
		}
	}

	private static String arg(List<Object> p, int i) {
		return p != null && i < p.size() ? String.valueOf(p.get(i)) : "";
	}

	private static Message reply(int result, String text) {
		return new Message(result, null, text);
	}

	/** 1 and the lines, or the given result when there are none. */
	private static Message list(Collection<String> lines, int none) {
		return lines.isEmpty() ? reply(none, "Nothing found") : reply(1, String.join("\n", lines));
	}
}
